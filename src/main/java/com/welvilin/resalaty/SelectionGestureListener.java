/*
 * Reads taps on one album row of a message list. The album's messages are handled as a unit: in
 * selection mode a tap adds all of their selectable ids or removes them together. onDown records
 * whether a selection existed at touch-down, and onSingleTapConfirmed, which fires later, uses
 * that record as well as the current selection to choose the mode.
 */
package com.welvilin.resalaty;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;
import unnamed.ChatMessageData;
import kotlin.collections.SetsKt;

/** Tap toggles selection once any exists; double-tap, or a tap with nothing selected, fires the
 *  message long-press callback. */
public final class SelectionGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MessageAdapter adapter;
    final ChatMessageData message;
    final MessageAdapter.AlbumViewHolder holder;
    /**
     * Indexes into the adapter's message list for the messages shown in this album row.
     */
    final List<Integer> members;
    /**
     * Set on each onDown so a tap that began during selection is still treated as a selection tap.
     */
    private boolean selectingAtDown;

    public SelectionGestureListener(MessageAdapter adapter,
            ChatMessageData message, MessageAdapter.AlbumViewHolder holder,
            List<Integer> members) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
        this.members = members;
    }

    @Override public boolean onDown(MotionEvent e) {
        this.selectingAtDown = !this.adapter.getSelectedIds().isEmpty();
        return false;
    }

    @Override public boolean onDoubleTap(MotionEvent e) {
        // The double tap is consumed even when no callback is set.
        Function2 onLongPress = MessageAdapter.getOnMsgLongPress(adapter);
        if (onLongPress != null) onLongPress.invoke(message, holder.itemView);
        return true;
    }

    @Override public boolean onSingleTapConfirmed(MotionEvent e) {
        // Selection mode applies if a selection existed at touch-down or exists now.
        if (selectingAtDown || !adapter.getSelectedIds().isEmpty()) {
            // SELECTION MODE → toggle the tapped selectable
            if (!adapter.getSelectedIds().isEmpty()) {
                List<Integer> selectable = new ArrayList<>();
                for (Integer index : members) {
                    // getOrNull yields null for an index outside the list instead of throwing, so
                    // that member is skipped.
                    ChatMessageData item = (ChatMessageData)
                        CollectionsKt.getOrNull(MessageAdapter.getList(adapter), index.intValue());
                    Integer id = null;
                    if (item != null) {
                        int messageId = item.getId();
                        // Only positive ids are selectable; items with id 0 or below are left out.
                        if (messageId > 0) id = messageId;
                    }
                    if (id != null) {
                        selectable.add(id);
                    }
                }
                // Deselect when every selectable id is already selected, otherwise add them all.
                boolean allSelected = true;
                for (Integer id : selectable) {
                    if (!adapter.getSelectedIds().contains(id)) {
                        allSelected = false;
                        break;
                    }
                }
                Set set;
                // With selection {4} and album ids [4, 5], the result is {4, 5}; tapping again
                // finds all selected and removes both. An empty selectable list takes the minus
                // branch and leaves the selection unchanged.
                if (!selectable.isEmpty() && !allSelected) {
                    set = SetsKt.plus(adapter.getSelectedIds(), selectable);
                } else {
                    set = SetsKt.minus(adapter.getSelectedIds(), CollectionsKt.toSet(selectable));
                }
                adapter.updateSelection(set);
            }
        } else {
            // NORMAL MODE and no selection: hand the tap to the long-press callback.
            Function2 onLongPress = MessageAdapter.getOnMsgLongPress(adapter);
            if (onLongPress != null) {
                onLongPress.invoke(message, holder.itemView);
                return true;
            }
        }
        return true;
    }
}
