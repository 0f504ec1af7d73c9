/*
 * Function0 whose mode, fixed at construction, selects the action. Mode 0 returns the activity's
 * display density as a Float. Mode 1 ends the lesson, and any other mode opens the extend sheet;
 * both of these return Unit.
 */
package unnamed;

import com.welvilin.resalaty.LessonAlarmActivity;
import kotlin.jvm.functions.Function0;

public final class LessonAlarmCallback2 implements Function0 {
    public final LessonAlarmActivity activity;
    public final int mode;

    public LessonAlarmCallback2(LessonAlarmActivity lessonAlarmActivity, int mode) {
        this.mode = mode;
        this.activity = lessonAlarmActivity;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return Float.valueOf(this.activity.getResources().getDisplayMetrics().density);
            case 1:
                this.activity.endLesson();
                return kotlin.Unit.INSTANCE;
            default:
                LessonAlarmActivity lessonAlarmActivity = this.activity;
                LessonAlarmActivity.showExtendSheet(lessonAlarmActivity);
                return kotlin.Unit.INSTANCE;
        }
    }
}
