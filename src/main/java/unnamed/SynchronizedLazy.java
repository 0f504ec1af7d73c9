/*
 * Computes a value on the first get and caches it, using double-checked locking so later reads
 * skip the lock.
 */
package unnamed;

public final class SynchronizedLazy implements ValueProvider
{

    public volatile ValueProvider initializer;
    public volatile Object value = UNINITIALIZED;

    public static final Object UNINITIALIZED = new Object();

    public SynchronizedLazy(ValueProvider initializer) {
        this.initializer = initializer;
    }

    @Override
    public final Object get() {
        Object obj = this.value;
        // The volatile read lets an initialized value be returned without locking.
        if (obj != UNINITIALIZED) {
            return obj;
        }
        synchronized (this) {
            // The value is rechecked under the lock because another thread may have set it while
            // this one waited.
            obj = this.value;
            Object obj2 = UNINITIALIZED;
            if (obj == obj2) {
                obj = this.initializer.get();
                this.value = obj;
                // The initializer is dropped after use so it can be collected. If it throws, value
                // stays UNINITIALIZED and the next get retries.
                this.initializer = null;
            }
        }
        return obj;
    }
}
