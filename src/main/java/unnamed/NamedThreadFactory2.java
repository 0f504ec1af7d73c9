/*
 * Creates threads named with one of two prefixes plus a counter shared by the factory. The counter
 * starts at 1 and rises once per thread; for example, with the flag set, the third thread is named
 * "WM.task-3".
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory2 implements ThreadFactory {
    public final boolean useWorkManagerPrefix;
    public final AtomicInteger threadCount;

    public NamedThreadFactory2(boolean z) {
        this.useWorkManagerPrefix = z;
        this.threadCount = new AtomicInteger(0);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, (this.useWorkManagerPrefix ? "WM.task-" : "androidx.work-") + this.threadCount.incrementAndGet());
    }
}
