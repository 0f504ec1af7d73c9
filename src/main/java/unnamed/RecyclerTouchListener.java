/*
 * Item-touch listener that feeds a RecyclerView's touches to MessagesActivity for long-press and
 * drag handling. onInterceptTouchEvent tracks press state and the last Y position, cancels and
 * posts the long press, and starts a drag once movement passes the slop. It returns the activity's
 * dragging flag, so once a drag begins the RecyclerView sends later events to onTouchEvent, which
 * forwards moves and ends the drag.
 */
package unnamed;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilin.resalaty.MessagesActivity;

public final class RecyclerTouchListener extends RecyclerView.SimpleOnItemTouchListener {
    final MessagesActivity activity;
    final float slop;

    public RecyclerTouchListener(float f, MessagesActivity messagesActivity) {
        this.activity = messagesActivity;
        this.slop = f;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        // Action 1 is ACTION_UP and 3 is ACTION_CANCEL; either one ends the drag.
        if (actionMasked == 1 || actionMasked == 3) {
            this.activity.stopDrag();
        } else {
            // Only ACTION_MOVE (2) updates the Y position and the drag; any other action is
            // ignored.
            if (actionMasked != 2) {
                return;
            }
            MessagesActivity.setLastTouchY(motionEvent.getY(), this.activity);
            this.activity.handleDragMove();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked == 0) {
            MessagesActivity.setTouchDown(this.activity, true);
            MessagesActivity.cancelLongPress(this.activity);
            MessagesActivity.postLongPress(this.activity);
            MessagesActivity.setLastTouchY(motionEvent.getY(), this.activity);
        } else {
            if (actionMasked != 1) {
                // For example, with a slop of 24 and a down position at y=100, a move to y=130 (30
                // > 24) starts a drag, but only when the drag mode is not 0 and no drag is already
                // running.
                if (actionMasked == 2) {
                    MessagesActivity.setLastTouchY(motionEvent.getY(), this.activity);
                    // Start dragging once the finger has moved further than the touch slop.
                    if (MessagesActivity.getDragMode(this.activity) != 0 && !MessagesActivity.isDragging(this.activity) && Math.abs(motionEvent.getY() - MessagesActivity.getDownY(this.activity)) > this.slop) {
                        this.activity.startDrag();
                    }
                } else if (actionMasked == 3) {
                    MessagesActivity.setTouchDown(this.activity, false);
                    MessagesActivity.cancelLongPress(this.activity);
                }
            } else {
                MessagesActivity.setTouchDown(this.activity, false);
                MessagesActivity.cancelLongPress(this.activity);
            }
        }
        // Returning true takes over the gesture from the RecyclerView's children and its own
        // scrolling.
        return MessagesActivity.isDragging(this.activity);
    }
}
