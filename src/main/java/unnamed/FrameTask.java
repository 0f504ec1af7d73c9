package unnamed;

/**
 * Library internal (frame pipeline): one frame step run on a pipeline's handler thread.
 * kind 2 updates a SurfaceOwner's frame; kind 4 hands a FrameSource's waiting frame to its consumer.
 */
public final class FrameTask implements Runnable {
    public final Object target;
    public final int kind;

    public FrameTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                ((SurfaceOwner) target).updateFrame();
                return;
            case 4: {
                FrameSource source = (FrameSource) target;
                Object frame;
                // The waiting frame is taken under the source's lock; a released source delivers nothing.
                synchronized (source.lock) {
                    if (source.released) {
                        return;
                    }
                    frame = source.pendingFrame;
                    source.pendingFrame = null;
                }
                if (frame != null) {
                    source.deliver(frame);
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown frame task kind " + kind);
        }
    }
}
