/*
 * A single callback that takes a MotionEvent and returns a boolean decision for it.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchEventFilter {
    boolean filterTouchEvent(MotionEvent event);
}
