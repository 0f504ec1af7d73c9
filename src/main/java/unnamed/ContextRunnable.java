package unnamed;

import android.content.Context;

/**
 * Work on a context, chosen by case: 2 = typing went idle (PresenceTracker's 2 s timer), so a
 * typing stop is reported.
 */
public final class ContextRunnable implements Runnable {
    private final Context context;
    private final int which;

    public ContextRunnable(Context context, int which) {
        this.context = context;
        this.which = which;
    }

    @Override
    public void run() {
        switch (which) {
            case 2:
                PresenceTracker.INSTANCE.stopTyping(context, true);
                return;
            default:
                throw new IllegalStateException("ContextRunnable case " + which);
        }
    }
}
