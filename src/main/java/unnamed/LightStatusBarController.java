/*
 * Insets controller that tests bit value 8 of the system bars appearance for isLightStatusBars,
 * and passes applyAppearance to InsetsHelper.setSwipeTransientBars.
 */
package unnamed;

import android.view.Window;

public final class LightStatusBarController extends ApiV30InsetsController {
    @Override
    public boolean isLightStatusBars() {
        int appearance = insetsController.getSystemBarsAppearance();
        return (appearance & 8) != 0;
    }

    @Override
    public void applyAppearance() {
        InsetsHelper.setSwipeTransientBars(insetsController);
    }

    public LightStatusBarController(Window window, ControllerHolder controllerHolder) {
        super(window, controllerHolder);
    }
}
