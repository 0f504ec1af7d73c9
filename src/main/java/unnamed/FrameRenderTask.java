/*
 * Runnable that calls j on the renderer for variant 0 and onFirstFrameRendered for any other
 * variant; the variant is fixed at construction, so each instance always makes the same call.
 */
package unnamed;

public final class FrameRenderTask implements Runnable {
    public final int variant;
    public final s56 renderer;

    public FrameRenderTask(fm0 obj, s56 obj2, int i) {
        this.variant = i;
        this.renderer = obj2;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                this.renderer.j();
                return;
            default:
                this.renderer.onFirstFrameRendered();
                return;
        }
    }
}
