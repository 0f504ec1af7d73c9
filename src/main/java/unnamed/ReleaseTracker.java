package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Library internal: counts frame sources that finished stopping after release.
 */
public final class ReleaseTracker {
    private static final AtomicInteger RELEASED = new AtomicInteger();

    private ReleaseTracker() {
    }

    public static void onReleased() {
        RELEASED.incrementAndGet();
    }

    public static int releasedCount() {
        return RELEASED.get();
    }
}
