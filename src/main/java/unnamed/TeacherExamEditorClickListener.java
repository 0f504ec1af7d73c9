/*
 * Handles three editor clicks, chosen by mode. Mode 0 hands ActivityTask(3) to
 * confirmEditIfPublished. Mode 1 shows a saved notice and closes the editor. Any other mode passes
 * ActivityTask(5) to UiDialogs.showConfirm.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.TeacherExamEditorActivity;
import com.welvilin.resalaty.UiDialogs;

public final class TeacherExamEditorClickListener implements View.OnClickListener {
    public final int mode;
    public final TeacherExamEditorActivity activity;

    public TeacherExamEditorClickListener(TeacherExamEditorActivity teacherExamEditorActivity, int mode) {
        this.mode = mode;
        this.activity = teacherExamEditorActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        TeacherExamEditorActivity teacherExamEditorActivity = this.activity;
        switch (i) {
            case 0:
                TeacherExamEditorActivity.Companion companion = TeacherExamEditorActivity.Companion;
                teacherExamEditorActivity.confirmEditIfPublished(new ActivityTask(teacherExamEditorActivity, 3));
                return;
            case 1:
                TeacherExamEditorActivity.Companion companion2 = TeacherExamEditorActivity.Companion;
                // No save happens here. The toast says each question is already saved the moment
                // it is written, and then the editor is finished.
                teacherExamEditorActivity.showToast("محفوظة — كل سؤالٍ يُحفظ لحظة كتابته");
                teacherExamEditorActivity.finish();
                return;
            default:
                TeacherExamEditorActivity.Companion companion3 = TeacherExamEditorActivity.Companion;
                // getClass() throws NullPointerException here if the activity is null.
                teacherExamEditorActivity.getClass();
                // The dialog asks whether to withdraw the exam from review. Its text says the exam
                // returns to an editable draft and the review request is cancelled.
                UiDialogs.showConfirm(teacherExamEditorActivity, "اسحبه من المراجعة؟", "يعود الاختبار مسودةً تعدّلها، ويُلغى طلب المراجعة عند الشؤون.", "اسحب", null, 0, null, null, new ActivityTask(teacherExamEditorActivity, 5));
                return;
        }
    }
}
