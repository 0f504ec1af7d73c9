/*
 * Runnable that holds its target weakly. By kind, run calls runPendingAction on a
 * PendingActionHost for 0, clears recentlyTriggered on a TimedStateHolder for 1, or clears
 * recentlyUpdated for any other kind. A collected target makes run do nothing.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakTask implements Runnable {
    public final WeakReference target;
    public final int kind;

    public WeakTask(TimedStateHolder holder, int i) {
        kind = i;
        // Both branches build the same reference. run casts the referent according to kind, so
        // kind 0 belongs only with the PendingActionHost constructor.
        switch (i) {
            case 2:
                target = new WeakReference<>(holder);
                return;
            default:
                target = new WeakReference<>(holder);
                return;
        }
    }

    public WeakTask(PendingActionHost fragment) {
        kind = 0;
        target = new WeakReference<>(fragment);
    }

    @Override
    public void run() {
        WeakReference ref;
        switch(kind) {
            case 0: {
                ref = target;
                if (ref.get() != null) {
                    ((PendingActionHost) ref.get()).runPendingAction();
                }
                break;
            }
            case 1: {
                ref = target;
                if (ref.get() != null) {
                    ((TimedStateHolder) ref.get()).recentlyTriggered = false;
                }
                break;
            }
            default: {
                ref = target;
                if (ref.get() != null) {
                    ((TimedStateHolder) ref.get()).recentlyUpdated = false;
                }
            }
        }
    }
}
