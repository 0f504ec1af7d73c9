/*
 * Keeps RetainedEntry values in insertion order and releases them all at once.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;

public final class ResourceMap {
    public final LinkedHashMap entries = new LinkedHashMap();

    /**
     * Releases each value in insertion order before clearing the map, so no entry is dropped
     * without its release call. A value of any other type makes the cast fail.
     */
    public final void clearAll() {
        for (RetainedEntry entry : (Collection<RetainedEntry>) this.entries.values()) {
            entry.release();
        }
        this.entries.clear();
    }
}
