/*
 * Turns each SurfaceTexture frame-available callback into a new FrameTask for the stored
 * FrameSource, built with 4, and passes it to the FrameDispatcher's execute.
 */
package unnamed;

import android.graphics.SurfaceTexture;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final FrameDispatcher dispatcher;
    public final FrameSource source;

    public FrameAvailableListener(FrameSource frameSource, FrameDispatcher frameDispatcher) {
        this.source = frameSource;
        this.dispatcher = frameDispatcher;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        FrameTask frameTask = new FrameTask(this.source, 4);
        FrameDispatcher frameDispatcher = this.dispatcher;
        frameDispatcher.execute(frameTask);
    }
}
