/*
 * Wraps a window's platform insets controller, fetched once in the constructor, to read whether
 * the status bars use the light appearance and to let hidden system bars come back briefly when
 * the user swipes.
 */
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

/**
 * System bar control through the platform WindowInsetsController (API 30 and up), the way
 * androidx.core's WindowInsetsControllerCompat works there.
 */
public class ApiV30InsetsController {
    public final Window window;
    public final ControllerHolder controllerHolder;
    public final WindowInsetsController insetsController;

    public ApiV30InsetsController(Window window, ControllerHolder controllerHolder) {
        this.window = window;
        this.controllerHolder = controllerHolder;
        this.insetsController = window.getInsetsController();
    }

    public boolean isLightStatusBars() {
        // Masks the appearance bits down to the light-status-bar flag, so other appearance flags
        // set at the same time do not affect the answer.
        return (insetsController.getSystemBarsAppearance()
                & WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) != 0;
    }

    public void applyAppearance() {
        insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
