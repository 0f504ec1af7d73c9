package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Library internal (media3 export): the export's internal thread and the handler that posts its
 * messages (what 4 = end, arg1 2 = ended by an error).
 */
public final class ExportInternal {
    public final HandlerThread thread;
    public final Handler messenger;

    public ExportInternal(HandlerThread thread) {
        this.thread = thread;
        this.messenger = new Handler(thread.getLooper());
    }

    /** Throws once the internal thread has died, so no message is posted to a dead looper. */
    public final void ensureActive() {
        if (!thread.isAlive()) {
            throw new IllegalStateException("Internal thread is dead.");
        }
    }
}
