package unnamed;

import android.content.Context;

/**
 * AttendanceAdapter's theme colours: the accent (text, open periods), its soft tint (chips,
 * legend) and the solid fill (progress bar, retry button), all from the theme's primary colour.
 */
public final class AttendanceTheme {
    private AttendanceTheme() {
    }

    public static int accent(Context context) {
        return ThemeColors.accentColor(context);
    }

    public static int accentSoft(Context context) {
        return ThemeColors.accentSoftColor(context);
    }

    public static int accentFill(Context context) {
        return ThemeColors.accentColor(context);
    }
}
