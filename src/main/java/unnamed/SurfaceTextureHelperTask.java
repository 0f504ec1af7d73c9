/*
 * Runnable that calls one of four static SurfaceTextureHelper methods on the stored helper, picked
 * by action: 0, 1 or 2, with any other value going to the last.
 */
package unnamed;

import livekit.org.webrtc.SurfaceTextureHelper;

public final class SurfaceTextureHelperTask implements Runnable {
    public final int action;
    public final SurfaceTextureHelper helper;

    public SurfaceTextureHelperTask(SurfaceTextureHelper helper, int action) {
        this.action = action;
        this.helper = helper;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                SurfaceTextureHelper.f(this.helper);
                break;
            case 1:
                SurfaceTextureHelper.e(this.helper);
                break;
            case 2:
                SurfaceTextureHelper.b(this.helper);
                break;
            default:
                SurfaceTextureHelper.g(this.helper);
        }
    }
}
