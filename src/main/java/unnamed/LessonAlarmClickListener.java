/*
 * Routes one click to a LessonAlarmActivity action chosen by an integer code fixed at
 * construction, so the same class can serve several buttons on the alarm screen.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.LessonAlarmActivity;

public final class LessonAlarmClickListener implements View.OnClickListener {
    public final int action;
    public final LessonAlarmActivity activity;

    public LessonAlarmClickListener(LessonAlarmActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Code 0 only dismisses the sheet, code 1 extends the lesson, code 2 dismisses and then
        // ends it, and any other value finishes the activity.
        switch(this.action) {
            case 0: {
                int value = LessonAlarmActivity.defaultValue;
                this.activity.dismissSheet();
                break;
            }
            case 1: {
                int value = LessonAlarmActivity.defaultValue;
                this.activity.extendLesson();
                break;
            }
            case 2: {
                int value = LessonAlarmActivity.defaultValue;
                // The sheet is dismissed before endLesson runs, so it is closed first.
                this.activity.dismissSheet();
                this.activity.endLesson();
                break;
            }
            default: {
                int value = LessonAlarmActivity.defaultValue;
                this.activity.finish();
            }
        }
    }
}
