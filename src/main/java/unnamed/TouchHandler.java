/*
 * One OnTouchListener serving three roles selected by type, with first and second holding that
 * role's captured objects. Type 0 forwards to LiveRoomActivity.handleGestureTouch and returns its
 * result. Type 1 drags the view, keeping it inside its parent. Any other type forwards to
 * CalendarAdapter.handlePeekTouch and returns false, so the event is not consumed.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.welvilin.resalaty.CalendarAdapter;
import com.welvilin.resalaty.LiveRoomActivity;
import kotlin.ranges.RangesKt;

public final class TouchHandler implements View.OnTouchListener {
    public final int type;
    public final Object first;
    public final Object second;

    public TouchHandler(Object first, int type, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int type = this.type;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0:
                return LiveRoomActivity.handleGestureTouch((LiveRoomActivity) first, (GestureDetector) second, motionEvent);
            case 1:
                FloatHolder dX = (FloatHolder) first;
                FloatHolder dY = (FloatHolder) second;
                int i3 = LiveRoomActivity.INITIAL_COUNT;
                switch (motionEvent.getActionMasked()) {
                    // On ACTION_DOWN, stores the offsets between the view position and the raw
                    // finger position, so the view keeps the same grab point while it moves.
                    case 0:
                        dX.value = view.getX() - motionEvent.getRawX();
                        dY.value = view.getY() - motionEvent.getRawY();
                        break;
                    // On ACTION_MOVE, the new position is the finger position plus the offset,
                    // clamped to between 0 and parent size minus view size. For example, with a
                    // parent 1080 wide and a view 200 wide, x stays within 0..880.
                    case 2:
                        ViewParent parent = view.getParent();
                        View parentView = (View) parent;
                        view.setX(RangesKt.coerceIn(motionEvent.getRawX() + dX.value, 0.0f, parentView.getWidth() - view.getWidth()));
                        view.setY(RangesKt.coerceIn(motionEvent.getRawY() + dY.value, 0.0f, parentView.getHeight() - view.getHeight()));
                        break;
                }
                // Returns true for every event so that the following move events keep arriving.
                return true;
            default:
                Ref.BooleanRef isPinching = (Ref.BooleanRef) first;
                CalendarAdapter this$0 = (CalendarAdapter) second;
                CalendarAdapter.handlePeekTouch(isPinching, this$0, view, motionEvent);
                return false;
        }
    }
}
