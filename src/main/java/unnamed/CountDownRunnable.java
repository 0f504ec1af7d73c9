/*
 * Releases one count of a CountDownLatch when run, so a thread waiting on it can proceed. Kind 0
 * only counts down. Any other kind first calls getClass on TextureViewRenderer.Companion, then
 * counts down.
 */
package unnamed;

import io.livekit.android.renderer.TextureViewRenderer;

import java.util.concurrent.CountDownLatch;

public final class CountDownRunnable implements Runnable {
    public final int kind;
    public final CountDownLatch latch;

    public CountDownRunnable(CountDownLatch countDownLatch, int i) {
        this.kind = i;
        this.latch = countDownLatch;
    }

    @Override
    public final void run() {
        CountDownLatch countDownLatch = this.latch;
        switch (this.kind) {
            case 0:
                countDownLatch.countDown();
                return;
            default:
                TextureViewRenderer.Companion.getClass();
                countDownLatch.countDown();
                return;
        }
    }
}
