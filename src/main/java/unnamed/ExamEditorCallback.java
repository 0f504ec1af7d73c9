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
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        TeacherExamEditorActivity activity = this.activity;
        // Unboxing throws NullPointerException if obj is null, so obj must be an Integer.
        int intValue = (Integer) obj;
        // Mode 0 opens the question editor. Any other mode launches the image source.
        switch (mode) {
            case 0:
                TeacherExamEditorActivity.openQuestionEditorForType(activity, intValue);
                break;
            default:
                TeacherExamEditorActivity.launchImageSource(activity, intValue);
                break;
        }
        return unit;
    }
}
