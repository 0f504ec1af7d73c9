/*
 * Exposes one key/value pair kept in the array c of an e65 as a Map.Entry. Each read and write
 * goes straight to that array at positions index and index + 1, so the entry shows later changes
 * at those slots.
 */
package unnamed;

import java.util.Map;

public final class ArrayMapEntry implements Map.Entry {
    public final e65 map;
    public final int index;

    public ArrayMapEntry(e65 map, int i) {
        this.map = map;
        this.index = i;
    }

    /**
     * Only another ArrayMapEntry can be equal, and only when both its key and its value match by
     * equals.
     */
    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof ArrayMapEntry)) {
            return false;
        }
        Map.Entry that = (ArrayMapEntry) object;
        return getKey().equals(that.getKey()) && getValue().equals(that.getValue());
    }

    // Keys and values are stored interleaved: key at index, value at index + 1.
    @Override
    public final Object getKey() {
        return this.map.c[this.index];
    }

    @Override
    public final Object getValue() {
        return this.map.c[this.index + 1];
    }

    /**
     * Hashes the key alone, which stays consistent with equals because equal entries have equal
     * keys.
     */
    @Override
    public final int hashCode() {
        return getKey().hashCode();
    }

    @Override
    public final Object setValue(Object obj) {
        // A null value is never stored: it is passed to Unreachable.fail, and null is returned if
        // that call returns.
        Object oldValue;
        if (obj != null) {
            oldValue = getValue();
            this.map.c[this.index + 1] = obj;
        } else {
            Unreachable.fail("Key or value must not be null.");
            oldValue = null;
        }
        return oldValue;
    }
}
