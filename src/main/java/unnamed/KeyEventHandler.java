package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Library internal: a handler bound to its owner (a media browser connection, or a media session
 * core whose delayed play/pause key task it holds in pendingEvent until it runs).
 */
public final class KeyEventHandler extends Handler {
    public final Object session;
    /** The play/pause key task posted and not yet run (TaskRunnable3 kind 26 clears it). */
    public Runnable pendingEvent;

    public KeyEventHandler(Object owner) {
        super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        this.session = owner;
    }
}
