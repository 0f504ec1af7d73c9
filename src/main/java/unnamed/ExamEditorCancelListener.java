/*
 * Ends the teacher exam editor screen whenever the dialog this listener is registered on is
 * cancelled.
 */
package unnamed;

import android.content.DialogInterface;

import com.welvilin.resalaty.TeacherExamEditorActivity;

public final class ExamEditorCancelListener implements DialogInterface.OnCancelListener {
    public final TeacherExamEditorActivity activity;

    public ExamEditorCancelListener(TeacherExamEditorActivity teacherExamEditorActivity) {
        this.activity = teacherExamEditorActivity;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        TeacherExamEditorActivity.StatusBadgeFactory statusBadgeFactory = TeacherExamEditorActivity.Companion;
        // finish closes the activity itself, not only the dialog.
        this.activity.finish();
    }
}
