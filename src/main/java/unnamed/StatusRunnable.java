/*
 * Captures an activity and a status string so that, when run on the main thread, that activity's
 * applyDecision receives that status.
 */
package unnamed;

import com.welvilin.resalaty.SupportPendingActivity;

/** Applies a decision posted to the main thread by SupportPendingActivity.postDecision (kind 21). */
public final class StatusRunnable implements Runnable {
    final SupportPendingActivity activity;
    final int kind;
    final String status;

    public StatusRunnable(SupportPendingActivity activity, int kind, String status) {
        this.activity = activity;
        this.kind = kind;
        this.status = status;
    }

    @Override
    public final void run() {
        SupportPendingActivity.applyDecision(activity, status);
    }
}
