package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * A barrier posted to a surface owner's dispatcher: when the dispatcher reaches it, every task
 * posted before it has run, and the latch is counted down so a waiting thread can go on.
 * kind 1 is the only kind.
 */
public final class LatchTask implements Runnable {
    public final SurfaceOwner owner;
    public final CountDownLatch latch;
    public final int kind;

    public LatchTask(SurfaceOwner owner, CountDownLatch latch, int kind) {
        this.owner = owner;
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.latch.countDown();
    }
}
