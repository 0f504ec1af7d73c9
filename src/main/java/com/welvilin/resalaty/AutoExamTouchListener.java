/*
 * Forwards every touch on an exam row view to AutoExamItemHolder.handleTouch, together with the
 * holder and row this listener was built for.
 */
package com.welvilin.resalaty;

import android.view.MotionEvent;
import android.view.View;

public final class AutoExamTouchListener implements View.OnTouchListener {
   public final AutoExamActivity.AutoExamItemHolder.AutoExamItem row;
   public final AutoExamActivity.AutoExamItemHolder section;

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      AutoExamActivity.AutoExamItemHolder.handleTouch(this.section, this.row, event);
      // Returning false leaves the event unconsumed, so the view's own touch and click handling
      // still runs.
      return false;
   }

   public AutoExamTouchListener(AutoExamActivity.AutoExamItemHolder section, AutoExamActivity.AutoExamItemHolder.AutoExamItem row) {
      this.section = section;
      this.row = row;
   }
}
