/*
 * Bundles a copy-on-write listener list, whose iterations see a snapshot taken when they start,
 * with a map of pending entries by key and a callback given at construction.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {

    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
    public final HashMap pendingByKey = new HashMap<>();
    public final Runnable releaseCallback;

    public ListenerRegistry(Runnable callback) {
        releaseCallback = callback;
    }
}
