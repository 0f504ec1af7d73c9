/*
 * Shared singleton and a static WeakHashMap whose entries vanish once their keys become
 * unreachable.
 */
package unnamed;

import java.util.WeakHashMap;

public final class WeakCache {
    public static final WeakCache instance = new WeakCache();
    public static final WeakHashMap cached = new WeakHashMap();
}
