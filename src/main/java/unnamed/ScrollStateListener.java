/*
 * Keeps an EmojiPickerView's tabs in step with its RecyclerView. Every scroll step calls
 * syncTabToScroll, and entering state 1, dragging, clears the pinned tab.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilin.resalaty.EmojiPickerView;

public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    final EmojiPickerView picker;

    public ScrollStateListener(EmojiPickerView picker) {
        super();
        this.picker = picker;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == 1) {
            EmojiPickerView.clearPinnedTab(this.picker);
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.picker.syncTabToScroll();
    }
}
