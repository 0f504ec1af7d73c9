/*
 * Adapts three-argument callbacks to MessagesActivity swipe handling. Kind 0 forwards (Float,
 * Float, Boolean) to onSwipeProgress. Every other kind forwards (Canvas, View, Float) to
 * drawSwipeDecoration. Both return UnitValue.INSTANCE, and arguments of the wrong type throw
 * ClassCastException.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import com.welvilin.resalaty.MessagesActivity;

public final class MessagesCallback2 implements TriCallback {
    public final int kind;
    public final MessagesActivity activity;

    public MessagesCallback2(MessagesActivity messagesActivity, int i) {
        this.kind = i;
        this.activity = messagesActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        MessagesActivity messagesActivity = this.activity;
        switch (i) {
            case 0:
                MessagesActivity.onSwipeProgress(messagesActivity, (Float) obj, (Float) obj2, (Boolean) obj3);
                return unit;
            default:
                MessagesActivity.drawSwipeDecoration(messagesActivity, (Canvas) obj, (View) obj2, (Float) obj3);
                return unit;
        }
    }
}
