package com.welvilin.resalaty;

import android.view.View;

/**
 * Long-click handler for a grid cell: looks up the item at the holder's current position and
 * hands it to the sheet.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {

    public final MediaPickerSheet.GridAdapter adapter;
    public final MediaPickerSheet.GridAdapter.ItemHolder holder;
    public final MediaPickerSheet presenter;

    public ItemLongClickListener(MediaPickerSheet.GridAdapter adapter,
                                 MediaPickerSheet.GridAdapter.ItemHolder holder,
                                 MediaPickerSheet presenter) {
        this.adapter = adapter;
        this.holder = holder;
        this.presenter = presenter;
    }

    @Override
    public boolean onLongClick(View v) {
        // The index is read when the click happens, so a reused holder looks up the item it shows
        // now.
        int idx = holder.getBindingAdapterPosition();
        MediaPickerSheet.MediaItem item = adapter.getItemAt(idx);
        if (item != null) presenter.showItemEditor(item);
        // The long click is consumed even when no item was found.
        return true;
    }
}
