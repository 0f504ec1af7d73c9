package unnamed;

import android.graphics.Typeface;
import android.view.WindowManager;

/**
 * Calls that need API 28 (Android 9), kept apart so callers can guard them with an SDK check.
 */
public final class Api28Helper {
    private Api28Helper() {
    }

    /** Lets the window draw into the display cutout along the short edges. */
    public static void applyCutoutMode(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    /** The base family at weight 900 (black), upright. */
    public static Typeface heavyTypeface(Typeface base) {
        return Typeface.create(base, 900, false);
    }
}
