package com.welvilin.resalaty;

import android.view.View;

/**
 * A tap on a media picker tile (kind 0): selects the item, or takes it out of the selection.
 */
public final class TileClickListener implements View.OnClickListener {
    public final MediaPickerSheet.GridAdapter adapter;
    public final MediaPickerSheet.GridAdapter.ItemHolder holder;
    public final MediaPickerSheet sheet;
    public final int kind;

    public TileClickListener(MediaPickerSheet.GridAdapter adapter, MediaPickerSheet.GridAdapter.ItemHolder holder, MediaPickerSheet sheet, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The position is read at tap time, so a recycled holder acts on the item it shows now.
        MediaPickerSheet.MediaItem item = adapter.getItemAt(holder.getBindingAdapterPosition());
        if (item != null) sheet.toggleItem(item);
    }
}
