package unnamed;

/** Listener that ignores both outcomes. */
public final class NoOpSessionListener implements ResponseListener {

    /**
     * Failures are dropped silently, with no log.
     */
    @Override
    public final void onError(h60 call, Throwable t) {
        // no-op
    }

    @Override
    public final void onSuccess(h60 call, ws4 response) {
        // no-op
    }
}
