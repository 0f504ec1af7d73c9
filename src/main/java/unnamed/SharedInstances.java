/*
 * Creates one main-thread executor and one worker pool when the class loads, and all users share
 * them.
 */
package unnamed;

public abstract class SharedInstances {
    public static final WorkerPool sharedPool;
    public static final MainThreadExecutor sharedDispatcher;

    static {
        sharedDispatcher = new MainThreadExecutor();
        sharedPool = new WorkerPool(6);
    }
}
