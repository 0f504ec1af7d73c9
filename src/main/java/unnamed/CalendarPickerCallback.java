package unnamed;

import android.widget.TextView;

import com.welvilin.resalaty.TeacherExamEditorActivity;

import java.util.Calendar;

/**
 * Date-picker callback shared by the exam editor's two date fields. The mode given at construction
 * decides which field the picked Calendar is bound to.
 */
public final class CalendarPickerCallback implements fs1 {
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
    public final Object b(Object obj) {
        int i = this.mode;
        ez5 unit = ez5.a;
        TeacherExamEditorActivity activity = this.activity;
        TextView textView = this.textView;
        Calendar calendar = this.calendar;
        Calendar it = (Calendar) obj;
        // Only mode 0 binds the end date. Every other mode value falls through to the start date.
        switch (i) {
            case 0:
                TeacherExamEditorActivity.bindEndDate(calendar, textView, activity, it);
                return unit;
            default:
                TeacherExamEditorActivity.bindStartDate(calendar, textView, activity, it);
                return unit;
        }
    }
}
