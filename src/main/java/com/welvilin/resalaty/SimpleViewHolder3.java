package com.welvilin.resalaty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain {@link RecyclerView.ViewHolder} that only wraps a prebuilt {@link View}.
 */
public final class SimpleViewHolder3 extends RecyclerView.ViewHolder {
    /**
     * Holds the given view as-is, with no child lookups.
     */
    public SimpleViewHolder3(View view) {
        super(view);
    }
}
