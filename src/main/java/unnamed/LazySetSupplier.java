/*
 * Lazy Firebase provider that turns a set of providers into a set of their values. The first get()
 * runs every pending provider under the lock and collects the results in a concurrent set. It then
 * drops the pending set. Later calls see the volatile resolved field and return a read-only view
 * without locking.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazySetSupplier implements com.google.firebase.inject.Provider {
    public volatile Set pending;
    public volatile Set resolved;

    // Resolves every pending provider once, on first access.
    @Override
    public final Object get() {
        // Double-checked locking: resolved is volatile, so a non-null value seen here is fully
        // built. The pending set must be assigned before the first call.
        if (resolved == null) {
            synchronized (this) {
                if (resolved == null) {
                    Set set = Collections.newSetFromMap(new ConcurrentHashMap<>());
                    synchronized (this) {
                        for (com.google.firebase.inject.Provider provides : (Set<com.google.firebase.inject.Provider>) this.pending) {
                            set.add(provides.get());
                        }
                        resolved = set;
                        // Clearing pending means the providers run only once and can be
                        // garbage-collected.
                        this.pending = null;
                    }
                }
            }
        }
        return Collections.unmodifiableSet(resolved);
    }
}
