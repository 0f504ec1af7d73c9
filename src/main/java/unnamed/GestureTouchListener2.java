/*
 * Feeds every touch event to one shared GestureDetector and uses which to decide whether the event
 * stays available to the view. Values 0 and 1 return false, so the view's own handling still runs.
 * Any other value returns true, which consumes the event.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.welvilin.resalaty.MessageAdapter;

public final class GestureTouchListener2 implements View.OnTouchListener {
    public final int which;
    public final GestureDetector detector;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        GestureDetector gestureDetector = this.detector;
        // Each case ignores the detector's own return value, so whether the event is consumed
        // depends only on which.
        switch (this.which) {
            case 0:
                MessageAdapter.Companion companion = MessageAdapter.Companion;
                gestureDetector.onTouchEvent(motionEvent);
                return false;
            case 1:
                MessageAdapter.Companion companion2 = MessageAdapter.Companion;
                gestureDetector.onTouchEvent(motionEvent);
                return false;
            default:
                gestureDetector.onTouchEvent(motionEvent);
                return true;
        }
    }

    public GestureTouchListener2(GestureDetector gestureDetector, int which) {
        this.which = which;
        this.detector = gestureDetector;
    }
}
