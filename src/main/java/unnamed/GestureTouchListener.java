/*
 * Lets a GestureDetector see every touch a RecyclerView receives without taking the gesture over.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class GestureTouchListener extends RecyclerView.SimpleOnItemTouchListener {
   final GestureDetector gestureDetector;

   public GestureTouchListener(GestureDetector detector) {
      this.gestureDetector = detector;
   }

   @Override
   public final boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
      this.gestureDetector.onTouchEvent(event);
      // Returning false keeps the RecyclerView from intercepting, so child views still get the
      // event.
      return false;
   }
}
