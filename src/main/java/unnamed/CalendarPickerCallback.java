/*
 * Receives a picked Calendar and forwards it, together with the calendar, text view and exam
 * editor activity captured at construction, to one of two static binders on
 * TeacherExamEditorActivity. The mode fixed at construction picks the binder: 0 binds the end
 * date, and any other value binds the start date. invoke always returns Kotlin's Unit.
 */
package unnamed;

import android.widget.TextView;

import com.welvilin.resalaty.TeacherExamEditorActivity;

import java.util.Calendar;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CalendarPickerCallback implements Function1 {
    public final int mode;
    public final Calendar calendar;
    public final TextView textView;
    public final TeacherExamEditorActivity activity;

    public CalendarPickerCallback(Calendar calendar, TextView textView, TeacherExamEditorActivity teacherExamEditorActivity, int i) {
        this.mode = i;
        this.calendar = calendar;
        this.textView = textView;
        this.activity = teacherExamEditorActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        TeacherExamEditorActivity activity = this.activity;
        TextView textView = this.textView;
        Calendar calendar = this.calendar;
        // The argument is cast to Calendar, so any other type throws ClassCastException before
        // either binder runs.
        Calendar it = (Calendar) obj;
        switch (this.mode) {
            case 0:
                TeacherExamEditorActivity.bindEndDate(calendar, textView, activity, it);
                return unit;
            default:
                TeacherExamEditorActivity.bindStartDate(calendar, textView, activity, it);
                return unit;
        }
    }
}
