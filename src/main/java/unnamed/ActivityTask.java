/*
 * Wraps one of several actions on a TeacherExamEditorActivity as a Kotlin no-argument function.
 * The index fixed at construction picks the action each time invoke runs, so one class can stand
 * in for several callbacks.
 */
package unnamed;

import android.content.Context;
import com.welvilin.resalaty.TeacherExamEditorActivity;
import com.welvilin.resalaty.UiDialogs;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityTask implements Function0 {
   public final int index;
   public final TeacherExamEditorActivity activity;

   public ActivityTask(TeacherExamEditorActivity activity, int index) {
      this.index = index;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      Unit unit = Unit.INSTANCE;
      TeacherExamEditorActivity activity = this.activity;
      // Indexes 0, 1, 3, 4 and 5 call static helpers on the activity and yield Unit. Indexes 2, 6
      // and 7 return a value instead: the display density as a float, the primary color from
      // UiDialogs, and the USER_ID int from the private AppSession preferences, which is 0 when
      // unset. Any other index, such as 8 or -1, falls to default and calls finishIfNew.
      switch (this.index) {
         case 0:
            TeacherExamEditorActivity.openNewExamSheetIfNew(activity);
            break;
         case 1:
            TeacherExamEditorActivity.confirmSubmitForReview(activity);
            break;
         case 2: {
            TeacherExamEditorActivity.Companion companion = TeacherExamEditorActivity.Companion;
            return activity.getResources().getDisplayMetrics().density;
         }
         case 3:
            TeacherExamEditorActivity.showQuestionTypePicker(activity);
            break;
         case 4:
            TeacherExamEditorActivity.submitExam(activity);
            break;
         case 5:
            TeacherExamEditorActivity.withdrawExam(activity);
            break;
         case 6: {
            TeacherExamEditorActivity.Companion companion = TeacherExamEditorActivity.Companion;
            UiDialogs.INSTANCE.getClass();
            return UiDialogs.getPrimaryColor(activity);
         }
         case 7: {
            TeacherExamEditorActivity.Companion companion = TeacherExamEditorActivity.Companion;
            return activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("USER_ID", 0);
         }
         default:
            TeacherExamEditorActivity.finishIfNew(activity);
      }

      return unit;
   }
}
