/*
 * Holds per-event counts and a list of items, guarded by one shared lock object. Counts are read
 * under that lock, and iteration hands out an iterator over the list reference current at the
 * time. The listener set and the item list start as empty immutable collections.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ThreadSafeCounter implements Iterable {
    public final Object lock = new Object();
    public final HashMap counts = new HashMap();
    public Set listeners = Collections.emptySet();
    public List items = Collections.emptyList();

    public final int getCount(DrmSessionEvent event) {
        synchronized (lock) {
            // An event with no entry reads as 0. A stored value must be an Integer, or the cast
            // throws ClassCastException.
            return counts.containsKey(event) ? ((Integer) counts.get(event)).intValue() : 0;
        }
    }

    @Override
    public final Iterator iterator() {
        // The lock covers only fetching the iterator; walking it happens after the lock is
        // released.
        synchronized (lock) {
            return items.iterator();
        }
    }
}
