/*
 * A named background thread that initializes a SimpleCache while holding its monitor.
 */
package unnamed;

import android.os.ConditionVariable;

public final class CacheInitThread extends Thread {
    public final SimpleCache cache;
    public final ConditionVariable initCondition;

    public CacheInitThread(SimpleCache simpleCache, ConditionVariable conditionVariable) {
        super("ExoPlayer:SimpleCacheInit");
        this.cache = simpleCache;
        this.initCondition = conditionVariable;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        synchronized (this.cache) {
            // The condition opens before initialize() runs. A waiter can continue, but it blocks
            // on any code that synchronizes on the cache until initialization finishes.
            this.initCondition.open();
            this.cache.initialize();
            // Throws a NullPointerException if initialize() left storage null.
            this.cache.storage.getClass();
        }
    }
}
