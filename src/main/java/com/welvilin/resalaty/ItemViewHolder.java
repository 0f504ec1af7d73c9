/*
 * A plain RecyclerView holder that only wraps its item view.
 */
package com.welvilin.resalaty;

import android.view.View;

public final class ItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) { super(itemView); }
}
