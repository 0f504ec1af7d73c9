/*
 * Base scroll callback with empty defaults, so subclasses override only the scroll events they
 * need.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerScrollListener {
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
}
