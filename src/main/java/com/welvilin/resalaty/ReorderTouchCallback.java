package com.welvilin.resalaty;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;


public final class ReorderTouchCallback extends ItemTouchHelper.SimpleCallback {
    final List<Integer> order;
    final AutoExamActivity.AutoExamItemHolder adapter;

    public ReorderTouchCallback(List list, AutoExamActivity.AutoExamItemHolder adapter) {
        super(3, 0);
        this.order = list;
        this.adapter = adapter;
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder vh, int actionState) {
    }

    // Swiping is off (swipe directions 0), so this is never called.
    @Override
    public final void onSwiped(RecyclerView.ViewHolder vh, int direction) {
    }

    /**
     * -1 is an unbound position; such a move is rejected and the order is left unchanged.
     */
    @Override
    public final boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int a = from.getBindingAdapterPosition();
        int b = to.getBindingAdapterPosition();
        if (!(a == -1)) {
            if (b == -1) return false;
            else {
                // The list is reordered before the adapter is told, so both the notification and the
                // posted task see the new order. The snapshot is the same list object.
                order.add(b, order.remove(a));
                adapter.onItemMoved(a, b);
                List<Integer> snapshot = order;
                rv.post(new UiTask(adapter, 0, snapshot));
                return true;
            }
        } else {
            return false;
        }
    }
}
