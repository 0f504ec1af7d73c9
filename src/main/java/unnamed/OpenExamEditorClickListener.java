/*
 * Opens TeacherExamEditorActivity for the captured exam on click. It passes the exam's id under
 * the "exam_id" extra. Both mode branches launch the same intent, so mode changes nothing visible.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welvilin.resalaty.TeacherExamEditorActivity;
import com.welvilin.resalaty.TeacherExamsActivity;

public final class OpenExamEditorClickListener implements View.OnClickListener {
    public final int mode;
    public final TeacherExamsActivity activity;
    public final Exam exam;

    /**
     * The mode only chooses the switch branch in onClick.
     */
    public OpenExamEditorClickListener(TeacherExamsActivity teacherExamsActivity, Exam exam2, int i) {
        this.mode = i;
        this.activity = teacherExamsActivity;
        this.exam = exam2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                TeacherExamsActivity.StatusBadgeFactory companion = TeacherExamsActivity.Companion;
                Exam exam2 = this.exam;
                TeacherExamsActivity teacherExamsActivity = this.activity;
                // Only the id goes into the intent, not the Exam object, and the activity serves
                // both as the Context and as the launcher.
                teacherExamsActivity.startActivity(new Intent(teacherExamsActivity, TeacherExamEditorActivity.class).putExtra("exam_id", exam2.getId()));
                return;
            default:
                TeacherExamsActivity.StatusBadgeFactory companion2 = TeacherExamsActivity.Companion;
                Exam exam3 = this.exam;
                TeacherExamsActivity teacherExamsActivity2 = this.activity;
                // This repeats branch 0 exactly, so any change to the launch must be made in both
                // places.
                teacherExamsActivity2.startActivity(new Intent(teacherExamsActivity2, TeacherExamEditorActivity.class).putExtra("exam_id", exam3.getId()));
                return;
        }
    }
}
