/*
 * Supplies one of two values from the teacher exams activity, chosen by kind. Kind 0 returns the
 * screen's display density as a Float; any other kind returns the stored user id as an Integer.
 */
package unnamed;

import android.content.Context;
import com.welvilin.resalaty.TeacherExamsActivity;
import kotlin.jvm.functions.Function0;

public final class TeacherExamsSupplier implements Function0 {
    public final TeacherExamsActivity activity;
    public final int kind;

    public TeacherExamsSupplier(TeacherExamsActivity teacherExamsActivity, int kind) {
        this.kind = kind;
        this.activity = teacherExamsActivity;
    }

    @Override // Function0
    public final Object invoke() {
        int i = this.kind;
        TeacherExamsActivity teacherExamsActivity = this.activity;
        switch (i) {
            case 0:
                TeacherExamsActivity.StatusBadgeFactory statusBadgeFactory = TeacherExamsActivity.Companion;
                // Read on every call, so a density change after a configuration change is picked
                // up.
                return Float.valueOf(teacherExamsActivity.getResources().getDisplayMetrics().density);
            default:
                TeacherExamsActivity.StatusBadgeFactory statusBadgeFactory2 = TeacherExamsActivity.Companion;
                // Reads the private AppSession preferences on each call and yields 0 when USER_ID
                // has never been stored.
                return Integer.valueOf(teacherExamsActivity.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("USER_ID", 0));
        }
    }
}
