package unnamed;

/**
 * Library internal: delivers a frame taken from a FrameSource (kind 1) unless the source has
 * been released meanwhile.
 */
public final class PendingFrameTask implements Runnable {
    private final FrameSource source;
    private final Object frame;
    private final int kind;

    public PendingFrameTask(FrameSource source, Object frame, int kind) {
        this.source = source;
        this.frame = frame;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!source.released) {
            source.deliver(frame);
        }
    }
}
