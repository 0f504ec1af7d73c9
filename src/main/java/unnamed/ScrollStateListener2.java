/*
 * Scroll listener that calls the callback's g once each time a scroll that really moved the list
 * comes to rest.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollStateListener2 extends RecyclerView.OnScrollListener {
    public boolean scrolling;
    public final androidx.recyclerview.widget.w callback;

    public ScrollStateListener2(androidx.recyclerview.widget.w snapCallback) {
        this.callback = snapCallback;
        this.scrolling = false;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // State 0 is SCROLL_STATE_IDLE; the flag is cleared first, so a later idle with no
        // movement in between does not call g again.
        if (newState == 0 && this.scrolling) {
            this.scrolling = false;
            this.callback.g();
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A zero delta, which RecyclerView reports after a layout pass, does not count as
        // movement.
        if (dx == 0 && dy == 0) {
            return;
        }

        this.scrolling = true;
    }
}
