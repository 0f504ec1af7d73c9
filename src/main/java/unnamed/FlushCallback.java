package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * Steps of a frame processor flush: kind 0 releases the latch the flushing thread waits on,
 * kind 1 flushes the output stage on the processing thread.
 */
public final class FlushCallback implements Runnable {
    public final int kind;
    public final Object target;

    public FlushCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((CountDownLatch) target).countDown();
        } else {
            ((OutputStage) target).flush();
        }
    }
}
