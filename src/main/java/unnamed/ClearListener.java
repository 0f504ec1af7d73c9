package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh as a reset: onClear runs when the user pulls the list down.
 */
public interface ClearListener extends SwipeRefreshLayout.OnRefreshListener {
    void onClear();

    @Override
    default void onRefresh() {
        onClear();
    }
}
