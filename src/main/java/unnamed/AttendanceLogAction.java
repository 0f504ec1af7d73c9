/*
 * Maps one integer mode to one action on an attendance log screen, run when the object is invoked
 * as a no-argument function. Modes 0 to 3 close the screen, page back, page forward or open the
 * date picker, and return Unit; any other mode returns the stored user role instead.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvilin.resalaty.AttendanceLogActivity;
import kotlin.jvm.functions.Function0;

public final class AttendanceLogAction implements Function0 {
    public final AttendanceLogActivity activity;

    public AttendanceLogAction(AttendanceLogActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    public final int mode;


    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        AttendanceLogActivity activity = this.activity;
        // Only the default branch returns something other than Unit, so callers using modes 0 to 3
        // always get Unit back.
        switch (this.mode) {
            case 0:
                activity.finish();
                break;
            case 1:
                AttendanceLogActivity.goToPreviousPage(activity);
                break;
            case 2:
                AttendanceLogActivity.goToNextPage(activity);
                break;
            case 3:
                activity.showDatePicker();
                break;
            default:
                SharedPreferences prefs = activity.getSharedPreferences(
                        "AppSession",
                        Context.MODE_PRIVATE
                );
                // A missing key yields "student", and the null check on the next line also maps a
                // stored null to "student".
                String role = prefs.getString("USER_ROLE", "student");
                return role != null ? role : "student";
        }
        return unit;
    }
}
