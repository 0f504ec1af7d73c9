package unnamed;

import java.util.ArrayDeque;

/**
 * Library internal (media3 session): keeps the session updates posted before the host is ready;
 * flush runs them in the order they came.
 */
public final class MediaSessionHost {
    public final ArrayDeque<Runnable> pending = new ArrayDeque<>();

    /** The session changed (its notification may need updating): runs the held updates. */
    public final void onSessionUpdate(Object session, boolean startInForeground) {
        flush();
    }

    public final void flush() {
        Runnable update;
        while ((update = pending.poll()) != null) {
            update.run();
        }
    }
}
