package unnamed;

/**
 * Library internal: a frame producer that keeps at most one frame waiting to be delivered.
 * The frame is taken under lock; once released, no frame is delivered any more.
 */
public abstract class FrameSource {
    public final Object lock = new Object();
    public volatile boolean released;
    public Object pendingFrame;

    /** Delivers one frame to the source's consumer. */
    public abstract void deliver(Object frame);
}
