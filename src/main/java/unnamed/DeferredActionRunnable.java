package unnamed;

/**
 * Kind 0 binds the session to the handler. Any other kind cleans up after the handler's future
 * settles.
 */
public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final MainHandler owner;
    public final MediaNotificationSession session;

    public DeferredActionRunnable(MainHandler handler, MediaNotificationSession session, int kind) {
        this.kind = kind;
        this.owner = handler;
        this.session = session;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                MainHandler handler = this.owner;
                MediaNotificationSession session = this.session;
                // The session is stored whether or not the handler is ready yet.
                handler.controller = session;
                if (handler.ready) {
                    handler.setResult(session);
                }
                // The follow-up runs when the future completes, and releases the session if the
                // future ended cancelled.
                handler.addListener(new DeferredActionRunnable(handler, session, 1), new DelegatingExecutor(1, handler));
                return;
            }
            default: {
                MainHandler futureState = this.owner;
                MediaNotificationSession session = this.session;
                // release the session when the future was cancelled
                if (futureState.isCancelled()) {
                    session.release();
                }
                return;
            }
        }
    }
}
