/*
 * Runnable posted on behalf of a touch delegate, doing one of two actions chosen by kind. Kind 0
 * stops the parent intercepting touches; any other kind acts as a long-press trigger that cancels
 * the view's touch sequence and marks the delegate as handled.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class TouchRunnable implements Runnable {
    public final int kind;
    public final TouchDelegate target;

    public TouchRunnable(TouchDelegate touchDelegate, int i) {
        this.kind = i;
        this.target = touchDelegate;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                TouchDelegate touchDelegate = this.target;
                ViewParent parent = touchDelegate.view.getParent();
                // A detached view has no parent, so the request is skipped rather than failing.
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return;
            default:
                TouchDelegate delegate = this.target;
                // The pending press is cleared first whether or not the long-press conditions
                // below pass.
                delegate.clearPendingPress();
                View view = delegate.view;
                // Fires only for an enabled view that does not handle long clicks itself and whose
                // delegate permits a long press.
                if (view.isEnabled() && !view.isLongClickable() && delegate.canLongPress()) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // action 3 is ACTION_CANCEL
                    MotionEvent event = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                    view.onTouchEvent(event);
                    // The obtained event is recycled right after dispatch since it is taken from
                    // the shared pool.
                    event.recycle();
                    // Records that the delegate consumed the gesture, so later touch handling can
                    // see it.
                    delegate.handled = true;
                    return;
                }
                return;
        }
    }
}
