package unnamed;

import com.welvilin.resalaty.SupportPendingActivity;

/** The waiting screen's delayed steps: 0 is the next countdown second, 1 the way back to sign-in. */
public final class PendingStepRunnable implements Runnable {
    final SupportPendingActivity activity;
    final int step;

    public PendingStepRunnable(SupportPendingActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public final void run() {
        if (step == 0) {
            activity.tickCountdown();
        } else {
            activity.navigateToMain();
        }
    }
}
