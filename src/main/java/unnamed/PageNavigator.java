package unnamed;

import android.view.View;

// An accessibility "next page" action on a paging view; returns whether it was handled.
public interface PageNavigator {
    boolean onNextPage(View view);
}
