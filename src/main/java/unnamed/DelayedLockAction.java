package unnamed;

import com.welvilin.resalaty.LockActivity;

/**
 * A delayed step of the lock screen, posted on its views or its lockout handler. kind 0 clears the
 * slots after a wrong PIN, 1 ticks the lockout countdown, 2 finishes a successful unlock.
 */
public final class DelayedLockAction implements Runnable {
    public final LockActivity activity;
    public final int kind;

    public DelayedLockAction(LockActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        switch (kind) {
            case 0:
                activity.clearEntry();
                return;
            case 1:
                activity.resumeLockout();
                return;
            default:
                activity.unlocked();
        }
    }
}
