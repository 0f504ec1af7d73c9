package unnamed;

/**
 * The active input of a video frame processor: frames queued from it can be dropped, and
 * onFlushComplete (guarded by lock) is told when a flush of the pipeline has reached it.
 */
public class FrameInput {
    public final Object lock = new Object();
    public Runnable onFlushComplete;
    private int pendingFrameCount;

    /** Records one more frame queued from this input. */
    public void frameQueued() {
        synchronized (lock) {
            pendingFrameCount++;
        }
    }

    /** Drops the frames still queued from this input. */
    public void releaseFrames() {
        synchronized (lock) {
            pendingFrameCount = 0;
        }
    }

    /** Called by the pipeline once a flush has passed this input. */
    public void signalFlushComplete() {
        Runnable callback;
        synchronized (lock) {
            callback = onFlushComplete;
        }
        if (callback != null) {
            callback.run();
        }
    }
}
