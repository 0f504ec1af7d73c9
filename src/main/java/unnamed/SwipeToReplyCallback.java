/*
 * Turns a rightward drag on a message row into a reply gesture without ever removing the row.
 * While dragging, the row follows the finger up to maxPx, and crossing triggerPx while the finger
 * is down vibrates once and arms the triggered flag. When the row is released, clearView slides it
 * back and, if the flag is armed, opens the message menu for that row, unless the row is hidden or
 * its message is locked. Rows the adapter marks as special cannot be swiped, and no row can be
 * swiped while no adapter is available.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilin.resalaty.MessageAdapter;
import com.welvilin.resalaty.MessagesActivity;

public final class SwipeToReplyCallback extends ItemTouchHelper.SimpleCallback {
    private boolean triggered;
    final MessagesActivity activity;
    final float maxPx;
    final float triggerPx;

    public SwipeToReplyCallback(MessagesActivity activity, float maxPx, float triggerPx) {
        // No drag directions, and swipe flags 12 = LEFT (4) | RIGHT (8); leftward movement is
        // still drawn as zero translation in onChildDraw.
        super(0, 12);
        this.activity = activity;
        this.maxPx = maxPx;
        this.triggerPx = triggerPx;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        recyclerView.getClass();
        viewHolder.getClass();
        // The row is animated back to rest over 150 ms whether or not the gesture triggered.
        viewHolder.itemView.animate().translationX(0.0f).setDuration(150L).start();
        if (this.triggered) {
            // The flag is reset before acting so one gesture opens the menu at most once.
            this.triggered = false;
            int position = viewHolder.getBindingAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, returned when the row no longer maps to an adapter
            // item.
            if (position != -1) {
                MessageAdapter checked = MessagesActivity.getAdapter(this.activity);
                // A null adapter passes this check, but the second lookup below then finds no
                // adapter and nothing happens.
                if (checked == null || !checked.isHidden(position)) {
                    MessageAdapter adapter = MessagesActivity.getAdapter(this.activity);
                    if (adapter != null) {
                        ChatMessageData message = adapter.getMessageAt(position);
                        if (message != null) {
                            this.activity.getClass();
                            // Locked messages are dropped here, so the swipe ends without a menu.
                            if (MessagesActivity.isLocked(message)) {
                                message = null;
                            }
                            if (message != null) {
                                this.activity.showMessageMenu(message, null);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // Scales the base escape velocity by 12; for example, 0.5 becomes 6.0.
        return defaultValue * 12;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        viewHolder.getClass();
        // A fraction of 3 means the drag would have to travel three row widths before the helper
        // counts a swipe.
        return 3;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        canvas.getClass();
        viewHolder.getClass();
        float translation = 0.0f;
        // Only a positive dX moves the row, and it is clamped to maxPx: with maxPx 200, dX -40
        // gives 0 and dX 500 gives 200.
        if (dX > translation) {
            translation = Math.min(dX, this.maxPx);
        }
        viewHolder.itemView.setTranslationX(translation);
        // isCurrentlyActive is false while the helper animates the row back, so only the user's
        // own drag can trigger.
        if (isCurrentlyActive && translation >= this.triggerPx) {
            // The triggered gate keeps the vibration to once per gesture, even though onChildDraw
            // runs on every frame of the drag.
            if (!this.triggered) {
                this.triggered = true;
                VibratorHelper companion = VibratorHelper.INSTANCE;
                MessagesActivity messagesActivity = this.activity;
                companion.getClass();
                VibratorHelper.vibrate(messagesActivity);
            }
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        recyclerView.getClass();
        viewHolder.getClass();
        // Returning false means rows are never reordered.
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int i) {
        viewHolder.getClass();
    }

    // The swipe threshold is never reached, so a swipe never completes.
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        recyclerView.getClass();
        viewHolder.getClass();
        MessageAdapter adapter = MessagesActivity.getAdapter(this.activity);
        // A swipe is allowed only when an adapter exists and the row is not special; otherwise 0
        // disables it.
        if (adapter != null && !adapter.isSpecialItem(viewHolder.getBindingAdapterPosition())) {
            return super.getSwipeDirs(recyclerView, viewHolder);
        }
        return 0;
    }
}
