package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item touch callback whose drag and swipe directions default to the values
 * given at construction.
 */
public abstract class SwipeDragCallback2 extends ItemTouchHelper.Callback {
    /**
     * Drag directions are fixed at construction; only swipe directions can vary per holder.
     */
    private int mDefaultDragDirs;
    private int mDefaultSwipeDirs;

    public SwipeDragCallback2(int dragDirs, int swipeDirs) {
        mDefaultSwipeDirs = swipeDirs;
        mDefaultDragDirs = dragDirs;
    }

    /** Swipe directions shifted by 8, drag directions by 16, plus their union unshifted. */
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = mDefaultDragDirs;
        final int swipeFlags = getSwipeDirs(recyclerView, viewHolder);
        // E.g. drag 3 and swipe 12 give 12<<8 = 3072, the union 15, and 3<<16 = 196608, which sum
        // to 199695.
        return swipeFlags << 8 | (swipeFlags | dragFlags) | dragFlags << 16;
    }

    /** Swipe directions for the given holder; defaults to those given at construction. */
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return mDefaultSwipeDirs;
    }
}
