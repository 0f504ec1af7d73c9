/*
 * Fixed-capacity last-in, first-out pool backed by an array. release and push add at index size,
 * and acquire takes the top entry and clears its slot. Example with capacity 2: release(a) and
 * release(b) fill it, release(c) returns false, and acquire returns b.
 */
package unnamed;

public class ObjectPool implements androidx.core.util.Pools.Pool<Object> {
    public final Object[] pool;
    public int size;

    public ObjectPool(int maxPoolSize) {
        if (maxPoolSize <= 0) {
            // A non-positive size is reported through KeyParameterParser.throwIllegal before the
            // array is created.
            KeyParameterParser.throwIllegal("The max pool size must be > 0");
        }

        pool = new Object[maxPoolSize];
    }

    /**
     * Unlike release, push skips the duplicate check and silently drops the instance when the pool is
     * full.
     */
    public void push(Object instance) {
        if (size < pool.length) {
            pool[size] = instance;
            ++size;
        }
    }

    @Override
    public boolean release(Object instance) {
        instance.getClass();

        // Identity scan over the occupied slots, so its cost grows with size. A duplicate is
        // reported through throwIllegalState, and false is returned if that call returns.
        for (int i = 0; i < size; ++i) {
            if (pool[i] == instance) {
                KeyParameterParser.throwIllegalState("Already in the pool!");
                return false;
            }
        }

        if (size < pool.length) {
            pool[size] = instance;
            ++size;
            return true;
        }

        return false;
    }

    @Override
    public Object acquire() {
        if (size > 0) {
            --size;
            Object item = pool[size];
            // push does not check for null, so a null stored that way throws NullPointerException
            // here when it is acquired.
            item.getClass();
            Object result = item;

            // Clearing the slot keeps the pool from holding a reference to an object it has handed
            // out.
            pool[size] = null;

            return result;
        }

        return null;
    }

    public ObjectPool() {
        pool = new Object[256];
    }
}
