package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Runnable dispatcher picked by kind. Kind 29 runs a deferred Function0 (e.g. a view refresh
 * posted to the decor view so it runs once more after layout).
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 29:
            default:
                ((Function0) this.target).invoke();
                return;
        }
    }
}
