package unnamed;

import java.util.concurrent.CancellationException;

/**
 * State a ResultCallback2 holds once cancelled: whether the canceller asked for interruption and
 * the exception get() throws.
 */
public final class CancelledMarker {
    public final boolean wasInterrupted;
    public final CancellationException cause;

    public CancelledMarker(boolean wasInterrupted, CancellationException cause) {
        this.wasInterrupted = wasInterrupted;
        this.cause = cause;
    }
}
