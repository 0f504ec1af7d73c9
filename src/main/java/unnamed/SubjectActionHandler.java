/*
 * Callback for ActivityHelper whose action picks the behavior. Action 0 passes an Integer to
 * onIdSelected, 1 passes a String to onTextSelected, and any other value opens a subject described
 * by SubjectData.
 */
package unnamed;

import android.content.Context;

import com.welvilin.resalaty.ActivityHelper;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class SubjectActionHandler implements Function1 {
    public final int action;
    public final ActivityHelper helper;

    public SubjectActionHandler(ActivityHelper activityHelper, int action) {
        this.action = action;
        this.helper = activityHelper;
    }

    @Override
    public final Object invoke(Object obj) {
        int intValue;
        int i = this.action;
        Unit unit = Unit.INSTANCE;
        ActivityHelper activityHelper = this.helper;
        switch (i) {
            case 0:
                ActivityHelper.onIdSelected(activityHelper, (Integer) obj);
                return unit;
            case 1:
                ActivityHelper.onTextSelected(activityHelper, (String) obj);
                return unit;
            default:
                SubjectData subjectData = (SubjectData) obj;
                subjectData.getClass();
                // A null or zero subject id means nothing is saved or opened.
                Integer subjectId = subjectData.getSubjectId();
                if (subjectId != null) {
                    intValue = subjectId;
                } else {
                    intValue = 0;
                }
                if (intValue != 0) {
                    Context context = activityHelper.requireContext();
                    int materialsCount = subjectData.getMaterialsCount();
                    // Stores the materials count under n_ plus the id in the SubjectSeen
                    // preferences; for example, id 12 with 5 materials writes n_12=5. apply
                    // commits in the background, and the edit is made before openSubject runs.
                    context.getSharedPreferences("SubjectSeen", Context.MODE_PRIVATE).edit().putInt(("n_" + intValue), materialsCount).apply();
                    String subjectName = subjectData.getSubjectName();
                    if (subjectName == null) {
                        // A fixed fallback name is used when the subject has none.
                        subjectName = "مادة";
                    }
                    activityHelper.openSubject(subjectName, intValue, subjectData.getTeacherName(), subjectData.getStatus());
                }
                return unit;
        }
    }
}
