package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

import com.welvilin.resalaty.EmojiPickerView;

/**
 * Spans of the emoji picker's 8-column grid: an emoji cell (view type 1) takes one column, a
 * section title or an empty-section message a whole row.
 */
public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final EmojiPickerView picker;

    public GridSpanSizeLookup(EmojiPickerView picker) {
        this.picker = picker;
    }

    @Override
    public int getSpanSize(int position) {
        return EmojiPickerView.adapterOf(picker).getItemViewType(position) == 1 ? 1 : 8;
    }
}
