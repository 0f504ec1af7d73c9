/*
 * Provides static wrappers around the platform window-insets APIs for setting insets, switching
 * light system-bar appearance flags, choosing bar behavior and building animation bounds.
 */
package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;

public abstract class InsetsHelper {

    public static void noOp() {}

    public static void setInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }

    public static void setStatusBarsLight(final WindowInsetsController windowInsetsController) {
        // setSystemBarsAppearance takes the new flag values first and the mask of flags to change
        // second, so passing the same value in both turns that flag on and leaves the other flags
        // alone.
        windowInsetsController.setSystemBarsAppearance(8, 8);
    }

    public static void clearStatusBarsLight(final WindowInsetsController windowInsetsController) {
        // A value of 0 under the same mask turns just that one flag off.
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }

    public static void setNavigationBarsLight(final WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }

    public static void clearNavigationBarsLight(final WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 16);
    }

    public static void clearAppearance(final WindowInsetsController windowInsetsController) {
        // With a mask of 0 no flag is selected, so this call leaves the current appearance as it
        // is.
        windowInsetsController.setSystemBarsAppearance(0, 0);
    }

    public static void setSwipeTransientBars(final WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    public static WindowInsetsAnimation.Bounds createBounds(Insets insets, Insets insets2) {
        // The platform constructor takes the lower bound first and the upper bound second.
        return new WindowInsetsAnimation.Bounds(insets, insets2);
    }
}
