package unnamed;

import java.util.ArrayDeque;

/**
 * Library internal (media3 session): keeps the session updates posted before the host is ready;
 * flush runs them in the order they came.
 */
public final class MediaSessionHost {
    public final ArrayDeque<Runnable> pending = new ArrayDeque<>();

    public final void flush() {
        Runnable update;
        while ((update = pending.poll()) != null) {
            update.run();
        }
    }
}
