/*
 * Lazily supplies one of two values from a TeacherCourseAccountsActivity, chosen by kind. Kind 0
 * gives the screen density as a Float. Any other kind gives colorPrimary, resolved against the
 * llCourses view, as an Integer.
 */
package unnamed;

import com.welvilin.resalaty.R;
import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.TeacherCourseAccountsActivity;
import kotlin.jvm.functions.Function0;

public final class TeacherCourseAccountsSupplier implements Function0 {
    public final int kind;
    public final TeacherCourseAccountsActivity this$0;

    public TeacherCourseAccountsSupplier(TeacherCourseAccountsActivity teacherCourseAccountsActivity, int kind) {
        this.kind = kind;
        this.this$0 = teacherCourseAccountsActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                TeacherCourseAccountsActivity this$0 = this.this$0;
                return Float.valueOf(this$0.getResources().getDisplayMetrics().density);
            default:
                TeacherCourseAccountsActivity this$02 = this.this$0;
                // The view is passed on as found, so this must run after the layout containing
                // llCourses is set. The color comes from that view's themed context.
                return Integer.valueOf(com.google.android.material.color.MaterialColors.getColor(this$02.findViewById(ResourceIds.IdRes.llCourses), R.attr.colorPrimary));
        }
    }
}
