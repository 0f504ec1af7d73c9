/*
 * Takes an integer choice and routes it to one exam editor action. Mode 0 opens the question
 * editor for that type; any other mode launches the image source for it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.welvilin.resalaty.TeacherExamEditorActivity;

public final class ExamEditorCallback implements Function1 {
    public final TeacherExamEditorActivity activity;


    public ExamEditorCallback(TeacherExamEditorActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    public final int mode;

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // Unboxes the argument, so a null or non-Integer argument throws.
        int choice = (Integer) obj;
        switch (this.mode) {
            case 0:
                TeacherExamEditorActivity.openQuestionEditorForType(this.activity, choice);
                break;
            default:
                TeacherExamEditorActivity.launchImageSource(this.activity, choice);
                break;
        }
        return unit;
    }
}
