package unnamed;

import android.graphics.drawable.GradientDrawable;

// Small helpers for shape drawables built in code.
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** Rounds the drawable's corners by radiusDp (scaled by density) and fills it with color. */
    public static void applyRoundedColor(float radiusDp, float density, GradientDrawable drawable, int color) {
        drawable.setCornerRadius(radiusDp * density);
        drawable.setColor(color);
    }
}
