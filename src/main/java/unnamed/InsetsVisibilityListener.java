/*
 * Keeps a caller-supplied AtomicBoolean in step with whether the IME insets are currently
 * controllable, updating it on each change the controller reports.
 */
package unnamed;

import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InsetsVisibilityListener implements WindowInsetsController.OnControllableInsetsChangedListener {

    public final AtomicBoolean imeControllable;

    public InsetsVisibilityListener(AtomicBoolean atomicBoolean) {
        this.imeControllable = atomicBoolean;
    }

    /**
     * Only the IME bit counts: a mask of 9 sets true, while a mask of 1 sets false.
     */
    @Override
    public final void onControllableInsetsChanged(WindowInsetsController windowInsetsController, int i) {
        // 8 is the IME insets type
        this.imeControllable.set((i & 8) != 0);
    }
}
