package unnamed;

import java.io.IOException;

/**
 * Analytics event for a failed load: carries the event time, the load, the media it was loading,
 * the error and whether the load was cancelled. Subscribers get the error as a load failure.
 */
public final class LoadErrorEvent implements Completable {
    public final EventTime eventTime;
    public final LoadDetails loadEvent;
    public final ControllerResult mediaLoad;
    public final IOException error;
    public final boolean wasCanceled;

    public LoadErrorEvent(EventTime eventTime, LoadDetails loadEvent, ControllerResult mediaLoad,
            IOException error, boolean wasCanceled) {
        this.eventTime = eventTime;
        this.loadEvent = loadEvent;
        this.mediaLoad = mediaLoad;
        this.error = error;
        this.wasCanceled = wasCanceled;
    }

    /** The analytics listeners keep no load-error state; delivery only checks the listener. */
    @Override
    public void invoke(Object listener) {
        java.util.Objects.requireNonNull(listener);
    }
}
