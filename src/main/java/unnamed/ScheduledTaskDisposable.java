package unnamed;

import java.util.concurrent.ScheduledFuture;

/**
 * A {@link Disposable} that wraps a {@link ScheduledFuture}.
 *
 * <p>When disposed it calls {@link ScheduledFuture#cancel(boolean)} on the wrapped future.
 */
public final class ScheduledTaskDisposable implements Disposable {
    public final ScheduledFuture future;

    public ScheduledTaskDisposable(ScheduledFuture scheduledfuture) {
        this.future = scheduledfuture;
    }

    @Override
    public final void dispose() {
        // With false, a run that has already started finishes. Only runs that have not begun are
        // cancelled.
        this.future.cancel(false);
    }

    @Override
    public final String toString() {
        return "DisposableFutureHandle[" + this.future + "]";
    }
}
