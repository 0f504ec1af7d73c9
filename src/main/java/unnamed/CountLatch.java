package unnamed;

/**
 * Counts outstanding parts of a job down to zero under lock. Reaching zero finishes the job once
 * (onFinished runs); counting below zero records an IllegalStateException as the failure.
 */
public final class CountLatch {
    public final Object lock = new Object();
    public final Runnable onFinished;
    public long remaining;
    public boolean closed;
    public Exception failure;

    public CountLatch(long remaining, Runnable onFinished) {
        this.remaining = remaining;
        this.onFinished = onFinished;
    }

    /** Called with lock held when the count reaches zero. */
    public void finish() {
        if (!closed) {
            closed = true;
            onFinished.run();
        }
    }
}
