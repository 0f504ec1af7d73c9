/*
 * A bare RecyclerView holder that only wraps the given item view.
 */
package com.welvilin.resalaty;

import android.view.View;

public final class SimpleViewHolder2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public SimpleViewHolder2(View itemView) {
        super(itemView);
    }
}
