package unnamed;

import android.os.StrictMode;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Makes named daemon threads that run each task at the given process priority and, when set,
 * under the given StrictMode thread policy.
 */
public final class PriorityThreadFactory implements ThreadFactory {
    private final ThreadFactory delegate = java.util.concurrent.Executors.defaultThreadFactory();
    private final AtomicLong count = new AtomicLong();
    public final String namePrefix;
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public PriorityThreadFactory(String namePrefix, int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.namePrefix = namePrefix;
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = delegate.newThread(new TaskRunnable7(this, 23, runnable));
        thread.setName(namePrefix + " Thread #" + count.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
