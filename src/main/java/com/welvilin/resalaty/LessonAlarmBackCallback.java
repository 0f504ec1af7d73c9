/*
 * Handles the back gesture on the lesson alarm screen in three steps: close the sheet if it is
 * shown, finish if the summary view is shown, and otherwise show a hint toast.
 */
package com.welvilin.resalaty;

import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import kotlin.jvm.internal.Intrinsics;

public final class LessonAlarmBackCallback extends OnBackPressedCallback {
   final LessonAlarmActivity activity;

   @Override
   public void handleOnBackPressed() {
      // A null sheet means the activity has not set it yet, and back then throws instead of doing
      // nothing.
      View sheet = LessonAlarmActivity.getSheet(this.activity);
      if (sheet == null) {
         Intrinsics.throwUninitializedPropertyAccessException("sheet");
         throw null;
      }
      if (sheet.getVisibility() == View.VISIBLE) {
         this.activity.dismissSheet();
      } else if (this.activity.findViewById(ResourceIds.IdRes.laSummary).getVisibility() == View.VISIBLE) {
         this.activity.finish();
      } else {
         Snackbar.makeText(this.activity, "اسحب الدائرة لإنهاء الحصة", Toast.LENGTH_SHORT).show();
      }

   }

   public LessonAlarmBackCallback(LessonAlarmActivity activity) {
      // Enabled from construction, so it intercepts back as soon as it is registered.
      super(true);
      this.activity = activity;
   }
}
