/*
 * Runnable that hands one int argument to one of four static targets, chosen by kind. Kind 0
 * activates a telecom connection, 1 binds a pending connection, 2 shows a tour step after a delay,
 * and any other value shows a tour bubble.
 */
package unnamed;

import com.welvilin.resalaty.SpotlightTour;
import com.welvilin.resalaty.TelecomCallManager;

public final class DispatchRunnable2 implements Runnable {
    public final int arg;
    public final int kind;

    public DispatchRunnable2(int arg, int kind) {
        super();
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // What setCallActive posts to the main thread (it would post itself again if it
                // called setCallActive).
                TelecomCallManager.INSTANCE.activateConnection(arg);
                return;
            case 1:
                TelecomCallManager.INSTANCE.bindPendingConnection(arg);
                return;
            case 2:
                SpotlightTour.showStepDelayed(arg);
                return;
            // Every kind outside 0 to 2 lands here, so a new kind must get its own case above this
            // default.
            default:
                SpotlightTour.showBubbleFor(arg);
        }
    }
}
