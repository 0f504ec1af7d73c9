/*
 * Holds one RecyclerView item view, with no extra fields or binding logic.
 */
package com.welvilin.resalaty;

import android.view.View;

public final class SimpleViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public SimpleViewHolder(View view) {
        super(view);
    }
}
