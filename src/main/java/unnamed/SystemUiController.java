/*
 * Drives a window's system bars through legacy decor-view system UI flags and window flags.
 * addSystemUiFlags and removeSystemUiFlags read the current visibility and write it back with bits
 * set or cleared, and the overrides build on them. seekTo and skipTo reveal or hide bars for each
 * bit of a mask, and setActive toggles the light status bar.
 */
package unnamed;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SystemUiController extends ThemeAndResourceUtils {
    public final ControllerHolder stateHolder;
    public final Window window;

    public SystemUiController(Window window, ControllerHolder controllerHolder) {
        this.window = window;
        this.stateHolder = controllerHolder;
    }

    public final void addSystemUiFlags(int i) {
        View decorView = this.window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | i);
    }

    @Override
    public final boolean isReady() {
        // True while SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (8192) is set.
        return (this.window.getDecorView().getSystemUiVisibility() & 8192) != 0;
    }

    @Override
    public final void reset() {
        this.window.getDecorView().setTag(356039078, 2);
        // Swaps SYSTEM_UI_FLAG_IMMERSIVE (2048) for SYSTEM_UI_FLAG_IMMERSIVE_STICKY (4096).
        removeSystemUiFlags(2048);
        addSystemUiFlags(4096);
    }

    public final void removeSystemUiFlags(int i) {
        View decorView = this.window.getDecorView();
        // i ^ -1 equals ~i, so only the given bits are cleared: 0x2006 with 2 removed becomes
        // 0x2004.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & (i ^ -1));
    }

    @Override
    public final void seekTo(int i) {
        // Visits the nine bits 1 to 256 but acts only on 1 (fullscreen flags), 2 (hide-navigation
        // flag) and 8 (keyboard); the other bits are ignored.
        for (int i2 = 1; i2 <= 256; i2 <<= 1) {
            if ((i & i2) != 0) {
                if (i2 != 1) {
                    if (i2 != 2) {
                        if (i2 == 8) {
                            ((androidx.core.view.SoftwareKeyboardControllerCompat) this.stateHolder.keyboardController).show();
                        }
                    } else {
                        removeSystemUiFlags(2);
                    }
                } else {
                    removeSystemUiFlags(4);
                    this.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        }
    }

    @Override
    public final void skipTo(int i) {
        for (int i2 = 1; i2 <= 256; i2 <<= 1) {
            if ((i & i2) != 0) {
                if (i2 != 1) {
                    if (i2 != 2) {
                        if (i2 == 8) {
                            ((androidx.core.view.SoftwareKeyboardControllerCompat) this.stateHolder.keyboardController).hide();
                        }
                    } else {
                        addSystemUiFlags(2);
                    }
                } else {
                    // Unlike seekTo, bit 1 here only sets the UI flag and leaves the window's
                    // FLAG_FULLSCREEN untouched.
                    addSystemUiFlags(4);
                }
            }
        }
    }

    @Override
    public final void setActive(boolean active) {
        if (active) {
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which is needed for the
            // light status flag set next to take effect.
            this.window.addFlags(Integer.MIN_VALUE);
            addSystemUiFlags(8192);
        } else {
            // Turning off clears only the light-status flag; the window flags set by the on branch
            // remain.
            removeSystemUiFlags(8192);
        }
    }
}
