package unnamed;

import android.content.Context;
import android.util.TypedValue;

import com.welvilin.resalaty.R;

/**
 * The attendance screens' colours (AttendanceLogActivity, AttendanceRibbonView): text and surface
 * from the app's colours; the accent, the selected-day highlight and its soft tint from the
 * theme's primary colour, so they follow the chosen palette.
 */
public final class ThemeColors {
    private ThemeColors() {
    }

    public static int primaryText(Context context) {
        return context.getColor(R.color.ink);
    }

    public static int surface(Context context) {
        return context.getColor(R.color.surface);
    }

    public static int accentColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    /** The selected day's fill: the accent itself. */
    public static int highlight(Context context) {
        return accentColor(context);
    }

    /** The accent's RGB at alpha 0x33 (20%). */
    public static int accentSoftColor(Context context) {
        return 0x33000000 | (accentColor(context) & 0xFFFFFF);
    }
}
