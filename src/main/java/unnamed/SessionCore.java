package unnamed;

import android.os.Handler;

/**
 * Library internal (media3 session): the controller as its connection (PlayerState) sees it: the
 * application handler that session events must run on, and the listener (delegate) they are
 * handed to.
 */
public final class SessionCore {
    public final Handler handler;
    public final Object delegate;

    public SessionCore(Handler handler, Object delegate) {
        this.handler = handler;
        this.delegate = delegate;
    }
}
