/*
 * Read-only entry set for an immutable map, backed by an array, a start offset and a count.
 * Membership is checked against the map itself, while copying and iteration go to the list cached
 * by the base class.
 */
package unnamed;

import java.util.Map;

public final class ImmutableMapEntrySet extends ImmutableSetBase {
    public final transient Object[] elements;
    public final transient int length;
    public final transient int offset;
    public final transient ImmutableMapBase map;


    public ImmutableMapEntrySet(ImmutableMapBase sourceMap, Object[] array, int start, int count) {
        map = sourceMap;
        elements = array;
        offset = start;
        length = count;
    }

    /**
     * An entry matches only when its value is non-null and equals the map's value for the same
     * key. So an entry whose value is null is never reported as contained.
     */
    public final boolean contains(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Object key = entry.getKey();
        Object value = entry.getValue();
        if (value != null && value.equals(map.get(key))) {
            return true;
        }
        return false;
    }

    public final int copyIntoArray(int i, Object[] array) {
        return cachedList().copyIntoArray(i, array);
    }

    /**
     * Returns true regardless of the offset and length given.
     */
    public final boolean isPartialView() {
        return true;
    }

    public final ReadOnlyIterator readOnlyIterator() {
        return cachedList().listIterator(0);
    }

    public final ImmutableList asList() {
        return new ImmutableEntryList(this);
    }

    /**
     * Reports the count passed to the constructor, not the length of the array.
     */
    public final int size() {
        return length;
    }
}
