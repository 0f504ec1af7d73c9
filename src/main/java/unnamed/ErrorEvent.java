package unnamed;

import androidx.media3.common.PlaybackException;

/**
 * A listener-set event carrying an error. Kind 2 (from an export session) hands the failure to an
 * ErrorListener; kind 0 (from the analytics collector, stamped with its event time) hands the
 * player error to a Subscriber.
 */
public final class ErrorEvent implements Completable {
    public final int kind;
    public final Object source;
    public final Object error;

    public ErrorEvent(Object session, int kind, RendererException error) {
        this.kind = kind;
        this.source = session;
        this.error = error;
    }

    public ErrorEvent(EventTime eventTime, PlaybackException error) {
        this.kind = 0;
        this.source = eventTime;
        this.error = error;
    }

    @Override
    public void invoke(Object listener) {
        if (kind == 2) {
            ((ErrorListener) listener).onError((RendererException) error);
        } else {
            ((Subscriber) listener).onPlayerError((PlaybackException) error);
        }
    }
}
