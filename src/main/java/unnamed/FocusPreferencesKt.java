/*
 * Reads and writes focus-timer settings in the private "FocusPrefs" shared preferences. Each
 * getter opens the file and reads one key with its own default. Numeric settings are clamped into
 * fixed ranges, so an out-of-range stored value is never returned. String getters turn a null
 * result into their default, and setNoise writes with apply().
 */
package unnamed;

import kotlin.ranges.RangesKt;

import android.content.Context;
import android.content.ContextWrapper;

public final class FocusPreferencesKt {
    public static final boolean isAutoFocus(Context context) {
        context.getClass();
        return context.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).getBoolean("auto_focus", false);
    }

    public static final String getBreakEndSound(ContextWrapper contextWrapper) {
        String string = contextWrapper.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).getString("break_end_sound", "");
        // Returns an empty string when no break-end sound is stored.
        return string == null ? "" : string;
    }

    public static final int getCycles(Context context) {
        // Clamped to 1..12: a stored 0 reads as 1 and 20 as 12; the FocusSettings default goes
        // through the same clamp.
        return RangesKt.coerceIn(context.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).getInt("cycles", FocusSettings.DEF_CYCLES), 1, 12);
    }

    public static final String getFocusEndSound(ContextWrapper contextWrapper) {
        String string = contextWrapper.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).getString("focus_end_sound", "");
        return string == null ? "" : string;
    }

    public static final int getFocusMin(Context context) {
        // Clamped to 1..180, so a stored 240 reads as 180.
        return RangesKt.coerceIn(context.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).getInt("focus_min", FocusSettings.DEF_FOCUS), 1, 180);
    }

    public static final int getLongBreakMin(Context context) {
        // Clamped to 1..120.
        return RangesKt.coerceIn(context.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).getInt("long_break_min", FocusSettings.DEF_LONG), 1, 120);
    }

    public static final String getNoise(Context context) {
        context.getClass();
        String string = context.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).getString("noise", "none");
        return string == null ? "none" : string;
    }

    public static final float getNoiseVolume(Context context) {
        context.getClass();
        // Defaults to 1.0 and is clamped to 0..1, so a stored 1.5 reads as 1.0 and -0.2 as 0.
        return RangesKt.coerceIn(context.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).getFloat("noise_volume", 1.0f), 0.0f, 1.0f);
    }

    public static final int getShortBreakMin(Context context) {
        // Clamped to 1..60.
        return RangesKt.coerceIn(context.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).getInt("short_break_min", FocusSettings.DEF_SHORT), 1, 60);
    }

    public static final boolean isStrictFinish(Context context) {
        return context.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).getBoolean("strict_finish", false);
    }

    public static final boolean isStrictPause(Context context) {
        return context.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).getBoolean("strict_pause", false);
    }

    public static final boolean isStrictWarnLeave(Context context) {
        return context.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).getBoolean("strict_warn_leave", false);
    }

    public static final void setNoise(Context context, String key) {
        key.getClass();
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so getNoise sees the new key immediately.
        context.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).edit().putString("noise", key).apply();
    }
}
