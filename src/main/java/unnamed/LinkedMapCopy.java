/*
 * Map that copies every entry of another LinkedMapBase's storage into its own, in the source's
 * iteration order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LinkedMapCopy extends LinkedMapBase {
    public LinkedMapCopy(LinkedMapBase source) {
        super(1);
        source.getClass();
        ((LinkedHashMap) this.storage).putAll((LinkedHashMap) source.storage);
    }

    // Starts from the shared empty instance.
    public LinkedMapCopy(int mask) {
        this(EmptyMapHolder.EMPTY);
    }
}
