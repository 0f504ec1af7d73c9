/*
 * One Function1 serves several settings callbacks of the focus settings activity, picking its
 * behaviour from an index fixed at construction. Most indices take a number, clamp it into a
 * range, or take a boolean, write it to the private FocusPrefs preferences and return Unit.
 * Indices 2 and 4 only check a proposed break length against the stored opposite break length and
 * return an error message or null. Index 6 saves a noise key and, while a pomodoro session is
 * active, also pushes it to the shared state and the service before refreshing the activity's
 * label.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.welvilin.resalaty.FocusSettingsActivity;
import com.welvilin.resalaty.PomodoroService;
import kotlin.Unit;

public final class FocusSettingsHandler implements kotlin.jvm.functions.Function1 {
    public final FocusSettingsActivity activity;

    /**
     * The index must match a case in invoke; any value outside 0 to 8 falls through to the
     * disable-breaks setting.
     */
    public FocusSettingsHandler(FocusSettingsActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object input) {
        String error = null;

        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0:
                // The cast assumes an Integer input; coerceIn clamps it, so 200 is stored as 180
                // and 0 as 1.
                int focusMinutes = (Integer) input;
                activity.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).edit().putInt("focus_min", kotlin.ranges.RangesKt.coerceIn(focusMinutes, 1, 180)).apply();
                return unit;
            case 1:
                int shortBreakMinutes = (Integer) input;
                activity.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).edit().putInt("short_break_min", kotlin.ranges.RangesKt.coerceIn(shortBreakMinutes, 1, 60)).apply();
                return unit;
            case 2:
                int proposedShortBreak = (Integer) input;
                // the short break may not exceed the long break
                if (proposedShortBreak > FocusPreferencesKt.getLongBreakMin(activity)) {
                    // Nothing is saved in this case; a null return means the proposed value passed
                    // the check.
                    error = "لا يجب أن تكون الاستراحة القصيرة أطول من الاستراحة الطويلة";
                }
                return error;
            case 3:
                int longBreakMinutes = (Integer) input;
                activity.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).edit().putInt("long_break_min", kotlin.ranges.RangesKt.coerceIn(longBreakMinutes, 1, 120)).apply();
                return unit;
            case 4:
                int proposedLongBreak = (Integer) input;
                // the long break may not be shorter than the short break
                if (proposedLongBreak < FocusPreferencesKt.getShortBreakMin(activity)) {
                    // The same message as in case 2 is returned, since both checks guard the same
                    // short-versus-long rule.
                    error = "لا يجب أن تكون الاستراحة القصيرة أطول من الاستراحة الطويلة";
                }
                return error;
            case 5:
                int cycles = (Integer) input;
                activity.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).edit().putInt("cycles", kotlin.ranges.RangesKt.coerceIn(cycles, 1, 12)).apply();
                return unit;
            case 6:
                String key = (String) input;
                // Dereferencing the key throws NullPointerException on null, before any preference
                // is written.
                key.getClass();
                FocusPreferencesKt.setNoise(activity, key);
                PomodoroState.INSTANCE.getClass();
                // The new key goes to the shared pomodoro state and the running service only while
                // a session is active; otherwise only the preference is saved.
                if (PomodoroState.isActive()) {
                    PomodoroState.setNoiseKey(key);
                    activity.startService(new Intent(activity, PomodoroService.class).setAction("com.example.focusapp.pomodoro.SET_NOISE").putExtra("noiseKey", key));
                }
                activity.updateNoiseLabel();
                return unit;
            case 7:
                boolean autoFocus = (Boolean) input;
                activity.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).edit().putBoolean("auto_focus", autoFocus).apply();
                return unit;
            case 8:
                boolean autoBreak = (Boolean) input;
                activity.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).edit().putBoolean("auto_break", autoBreak).apply();
                return unit;
            // Reached for index 9 and for any other index not listed above, so it stores
            // disable_breaks.
            default:
                boolean disableBreaks = (Boolean) input;
                activity.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).edit().putBoolean("disable_breaks", disableBreaks).apply();
                return unit;
        }
    }

    /**
     * Set once by the constructor and read on every invoke to choose which setting is handled.
     */
    public final int index;
}
