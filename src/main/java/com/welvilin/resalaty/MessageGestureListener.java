/*
 * Interprets gestures on one chat message bubble. A double tap sends a thumbs-up reaction, and a
 * confirmed single tap opens the message's action menu through the adapter's long-press callback.
 * Neither acts on messages whose sender role is "system", or while the adapter has selected ids.
 * onDown records whether selection mode was active when the touch began, and that value is read
 * later by the single-tap check.
 */
package com.welvilin.resalaty;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function2;
import unnamed.ChatMessageData;
import kotlin.jvm.internal.Intrinsics;

public final class MessageGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MessageAdapter adapter;
    final View anchor;
    final ChatMessageData msg;
    /**
     * Whether any message was selected when the current touch started, set in onDown.
     */
    private boolean selectingAtDown;

    public MessageGestureListener(MessageAdapter adapter2, ChatMessageData message, View view) {
        this.adapter = adapter2;
        this.msg = message;
        this.anchor = view;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public boolean onDown(MotionEvent e) {
        // Captured at touch-down because the tap itself may change the selection before the single
        // tap is confirmed.
        this.selectingAtDown = !this.adapter.getSelectedIds().isEmpty();
        return false;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public boolean onDoubleTap(MotionEvent e) {
        // Both branches return true, so the double tap counts as handled even when no reaction is
        // sent or the callback is null.
        if (this.adapter.getSelectedIds().isEmpty() && !Intrinsics.areEqual(this.msg.getSenderRole(), "system")) {
            Function2 onReact = MessageAdapter.getOnReact(this.adapter);
            if (onReact != null) {
                onReact.invoke(this.msg, "👍");
            }
            return true;
        }
        return true;
    }

    @Override // android.view.GestureDetector.OnDoubleTapListener
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // The tap is skipped if selection was active at touch-down, even if the selection has
        // since been cleared, so the same tap cannot both leave selection mode and open the menu.
        if (this.selectingAtDown || !this.adapter.getSelectedIds().isEmpty() || Intrinsics.areEqual(this.msg.getSenderRole(), "system")) {
            return true;
        }
        Function2 onMsgLongPress = MessageAdapter.getOnMsgLongPress(this.adapter);
        if (onMsgLongPress != null) {
            onMsgLongPress.invoke(this.msg, this.anchor);
            return true;
        }
        return true;
    }
}
