/*
 * Tells DiffUtil how the notification rows before and after an update differ, so the list adapter
 * can animate only the changed rows. Rows count as the same item only when they are equal as whole
 * objects.
 */
package com.welvilin.resalaty;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ItemDiffCallback extends DiffUtil.Callback {
    private final List<NotificationListAdapter.NotificationRow> oldItems;
    private final List<NotificationListAdapter.NotificationRow> newItems;

    public ItemDiffCallback(List<NotificationListAdapter.NotificationRow> oldItems,
                            ArrayList<NotificationListAdapter.NotificationRow> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    /**
     * Both lists are only read by position and are never changed here.
     */
    @Override public int getOldListSize() { return oldItems.size(); }
    @Override public int getNewListSize() { return newItems.size(); }

    @Override public boolean areItemsTheSame(int oldPos, int newPos) {
        return Intrinsics.areEqual(oldItems.get(oldPos), newItems.get(newPos));
    }

    @Override public boolean areContentsTheSame(int oldPos, int newPos) {
        NotificationListAdapter.NotificationRow oldRow = oldItems.get(oldPos);
        NotificationListAdapter.NotificationRow newRow = newItems.get(newPos);
        // Two header rows have the same content when their labels are equal, and two item rows
        // when their notifications share an id; a header paired with an item row is always
        // reported as changed.
        if (oldRow instanceof NotificationListAdapter.NotificationRow.HeaderRow && newRow instanceof NotificationListAdapter.NotificationRow.HeaderRow) {
            return Intrinsics.areEqual(((NotificationListAdapter.NotificationRow.HeaderRow) oldRow).getLabel(), ((NotificationListAdapter.NotificationRow.HeaderRow) newRow).getLabel());
        }
        if (oldRow instanceof NotificationListAdapter.NotificationRow.ItemRow && newRow instanceof NotificationListAdapter.NotificationRow.ItemRow) {
            return ((NotificationListAdapter.NotificationRow.ItemRow) oldRow).getNotification().getId() == ((NotificationListAdapter.NotificationRow.ItemRow) newRow).getNotification().getId();
        }
        return false;
    }
}
