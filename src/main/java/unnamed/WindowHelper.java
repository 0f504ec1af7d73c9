package unnamed;

import android.graphics.Typeface;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;

/**
 * Small window and typeface calls for newer API levels, kept here so callers can guard them with
 * one SDK check.
 */
public final class WindowHelper {
    private WindowHelper() {
    }

    /**
     * The light (300) weight of a font, for the weather dialog's large temperature (API 28+);
     * the weight chosen is a guess.
     */
    public static Typeface adjustTypeface(Typeface typeface) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return typeface;
        return Typeface.create(typeface, 300, false);
    }

    /** Lets the window draw into the display cutout on the short edges (API 28+). */
    public static void setCutoutMode(WindowManager.LayoutParams params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    /** Edge-to-edge on or off for the window (false draws behind the system bars). */
    public static void setDecorFitsSystemWindows(Window window, boolean fits) {
        WindowCompat.setDecorFitsSystemWindows(window, fits);
    }
}
