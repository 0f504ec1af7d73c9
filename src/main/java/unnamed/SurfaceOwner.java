package unnamed;

import android.os.Handler;

/**
 * Library internal (frame pipeline): owns a surface whose frames are handled on the dispatcher's
 * thread. FrameTask kind 2 runs updateFrame there.
 */
public abstract class SurfaceOwner {
    public final Handler dispatcher;

    protected SurfaceOwner(Handler dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** Takes in the surface's latest frame; called on the dispatcher's thread. */
    public abstract void updateFrame();
}
