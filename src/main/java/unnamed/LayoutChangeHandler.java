/*
 * Layout-change listener with two modes, fixed by the constructor that is used. Mode 0 keeps a
 * LinearLayout panel just below an anchor view by resetting the panel's FrameLayout top margin on
 * each layout change. Mode 1 passes the old and new top and bottom of each change to
 * MessagesActivity.handleLayoutShift together with an int holder.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.RoomPresence;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
   public final int mode;
   public final KeyEvent.Callback target;
   public final View view;
   public final Object data;

   public LayoutChangeHandler(LinearLayout target, View view, RoomPresence data) {
      this.mode = 0;
      this.target = target;
      this.view = view;
      this.data = data;
   }

   public LayoutChangeHandler(MessagesActivity target, kotlin.jvm.internal.Ref.IntRef data, View view) {
      this.mode = 1;
      this.target = target;
      this.data = data;
      this.view = view;
   }

   @Override
   public final void onLayoutChange(View changedView, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      int mode = this.mode;
      Object data = this.data;
      KeyEvent.Callback target = this.target;
      switch (mode) {
         case 0: {
            View panel = (LinearLayout) target;
            RoomPresence presence = (RoomPresence) data;
            // Keep the panel pinned just below the anchor view
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.getLayoutParams();
            // The panel's params must be FrameLayout.LayoutParams, or this cast throws; for
            // example, if dp(8) yields 16, an anchor bottom of 120 gives a top margin of 136.
            params.topMargin = this.view.getBottom() + presence.dp(8);
            // Changing the margin field alone does not trigger a new layout, so one is requested.
            panel.requestLayout();
            return;
         }
         default:
            // Only the vertical bounds are passed on; left and right are ignored.
            MessagesActivity.handleLayoutShift((MessagesActivity) target, (kotlin.jvm.internal.Ref.IntRef) data, this.view, top, bottom, oldTop, oldBottom);
            return;
      }
   }
}
