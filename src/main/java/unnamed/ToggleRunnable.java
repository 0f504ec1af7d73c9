/*
 * Runs one of two actions picked by the constructor's mode. Mode 0, built around a layout, only
 * clears its own enabled flag on each run, while mode 1 writes the stored flag into the holder's
 * BoolState.
 */
package unnamed;

import androidx.media3.ui.AspectRatioFrameLayout;

public final class ToggleRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public boolean enabled;

    public ToggleRunnable(AspectRatioFrameLayout target) {
        this.mode = 0;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.enabled = false;
                return;
            default:
                StateHolder holder = (StateHolder) this.target;
                boolean value = this.enabled;
                EmptySets.check();
                BoolState state = (BoolState) holder.state;
                boolean oldValue = state.value;
                state.value = value;
                // The listener is told only when the value actually changes, so repeated runs with
                // the same flag stay silent.
                if (oldValue != value) {
                    ((BoolListener) state.listener).onChanged(value);
                    return;
                }
                return;
        }
    }

    public ToggleRunnable(StateHolder target, boolean enabled) {
        this.mode = 1;
        this.target = target;
        this.enabled = enabled;
    }
}
