/*
 * One callback type serves two actions, chosen by the action code. Code 0 takes an array of three
 * booleans, stores them as strict-mode flags in the FocusPrefs preferences and refreshes the
 * strict label. Any other code passes a string to applyNoise, and both return Unit.
 */
package unnamed;

import android.content.Context;
import com.welvilin.resalaty.PomodoroActivity;
import kotlin.Unit;

public final class PomodoroCallback implements kotlin.jvm.functions.Function1 {
    public final int action;
    public final PomodoroActivity activity;

    public PomodoroCallback(PomodoroActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        int action = this.action;
        Unit result = Unit.INSTANCE;
        PomodoroActivity activity = this.activity;
        switch (action) {
            case 0:
                {
                    // Saves the strict-mode options chosen by the user.
                    boolean[] options = (boolean[]) o;
                    // The array needs at least three entries; a shorter one throws before any flag
                    // is saved.
                    boolean strictPause = options[0];
                    // Each flag is written with its own edit and apply, and apply saves in the
                    // background.
                    activity.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).edit().putBoolean("strict_pause", strictPause).apply();
                    boolean strictFinish = options[1];
                    activity.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).edit().putBoolean("strict_finish", strictFinish).apply();
                    boolean strictWarnLeave = options[2];
                    activity.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).edit().putBoolean("strict_warn_leave", strictWarnLeave).apply();
                    activity.updateStrictLabel();
                    return result;
                }
            default:
                PomodoroActivity.applyNoise(activity, (String) o);
                return result;
        }
    }
}
