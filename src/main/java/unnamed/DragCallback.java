package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilin.resalaty.MediaPickerSheet;
import com.welvilin.resalaty.PhotoStripAdapter;

import java.util.List;

/**
 * Drag to reorder in the picker's preview strip: the move reorders the sheet's selection, which
 * is the order the items are sent in. No swipe.
 */
public final class DragCallback extends ItemTouchHelper.SimpleCallback {
    public final MediaPickerSheet sheet;
    public final PhotoStripAdapter adapter;

    public DragCallback(MediaPickerSheet sheet, PhotoStripAdapter adapter) {
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        this.sheet = sheet;
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPosition = from.getBindingAdapterPosition();
        int toPosition = to.getBindingAdapterPosition();
        List selected = MediaPickerSheet.getSelected(sheet);
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= selected.size() || toPosition >= selected.size()) return false;
        selected.add(toPosition, selected.remove(fromPosition));
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder vh, int direction) {
    }

    /** When the drag ends the order numbers are drawn again. */
    @Override
    public void clearView(RecyclerView rv, RecyclerView.ViewHolder vh) {
        super.clearView(rv, vh);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }
}
