/*
 * Implements a map with Comparable keys that keeps up to maxArrayLength entries in a sorted list
 * and the rest in a TreeMap. Every list key is smaller than every overflow key. putInternal keeps
 * this by pushing the list's last entry into the overflow when a full list gains a smaller key,
 * and removeArrayEntry refills the list from the overflow's smallest key. Lookups try the list
 * first and then the overflow. Setting immutable makes every mutating method here fail through
 * checkMutable.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public final class SortedArrayMap extends AbstractMap {
    public static final int DEFAULT_VALUE;
    /**
     * When true, checkMutable rejects every change made through this class's mutators.
     */
    public boolean immutable;
    /**
     * Created on the first entrySet call and reused afterwards.
     */
    public volatile MapView2 entrySetCache;
    /**
     * Sets the list capacity. An insertion point at or past this value sends the entry to the
     * overflow map.
     */
    public final int maxArrayLength;
    /**
     * Kept sorted by key with no duplicates. It starts as the shared empty list and becomes an
     * ArrayList on the first list insert.
     */
    public List entryList;
    /**
     * Starts as the shared empty map and becomes a TreeMap on the first overflow write. It holds
     * entries only while entryList is full.
     */
    public Map overflowEntries;
    public Map descendingOverflowEntries;

    static {
        DEFAULT_VALUE = 0;
    }

    public SortedArrayMap(int i) {
        this.maxArrayLength = i;
        this.entryList = Collections.emptyList();
        this.overflowEntries = Collections.emptyMap();
        this.descendingOverflowEntries = Collections.emptyMap();
    }

    // returns the index of the key in the array, or -(insertion point + 1) when it is absent
    public final int indexOfKey(Comparable comparable) {
        // The last entry is checked first, so a key larger than every other key costs one
        // comparison. Example with keys [2, 5, 9]: key 12 gives -(2 + 2) = -4, insertion point 3;
        // key 7 goes to the binary search, which ends with low at 2 and returns -3, insertion
        // point 2; key 5 returns 1. An empty list returns -1.
        int size = this.entryList.size() - 1;
        if (size >= 0) {
            int compareTo = comparable.compareTo(((MapNode) this.entryList.get(size)).key);
            if (compareTo > 0) {
                return -(size + 2);
            }
            if (compareTo == 0) {
                return size;
            }
        }
        int i2 = 0;
        while (i2 <= size) {
            int i3 = (i2 + size) / 2;
            int compareTo2 = comparable.compareTo(((MapNode) this.entryList.get(i3)).key);
            if (compareTo2 < 0) {
                size = i3 - 1;
            } else if (compareTo2 <= 0) {
                return i3;
            } else {
                i2 = i3 + 1;
            }
        }
        return -(i2 + 1);
    }

    public final void checkMutable() {
        if (this.immutable) {
            KeyParameterParser.throwUnsupported();
        }
    }

    public final Map.Entry getArrayEntry(int i) {
        return (Map.Entry) this.entryList.get(i);
    }

    @Override
    public final void clear() {
        checkMutable();
        if (!this.entryList.isEmpty()) {
            this.entryList.clear();
        }
        if (!this.overflowEntries.isEmpty()) {
            this.overflowEntries.clear();
        }
    }

    @Override
    public final boolean containsKey(Object obj) {
        Comparable comparable = (Comparable) obj;
        // Keys are cast to Comparable, so a key that is not Comparable throws ClassCastException
        // instead of returning false.
        return indexOfKey(comparable) >= 0 || this.overflowEntries.containsKey(comparable);
    }

    public final Iterable getOverflowIterable() {
        return this.overflowEntries.isEmpty() ? Objects2.EMPTY_ITERABLE : this.overflowEntries.entrySet();
    }

    public final SortedMap getOverflowMap() {
        checkMutable();
        // Only the initial empty map is replaced by a TreeMap. The overflow therefore stays sorted
        // and its first entry is its smallest key, which removeArrayEntry relies on.
        if (this.overflowEntries.isEmpty() && !(this.overflowEntries instanceof TreeMap)) {
            TreeMap treeMap = new TreeMap();
            this.overflowEntries = treeMap;
            this.descendingOverflowEntries = treeMap.descendingMap();
        }
        return (SortedMap) this.overflowEntries;
    }

    @Override
    public final Set entrySet() {
        if (this.entrySetCache == null) {
            this.entrySetCache = new MapView2(1, this);
        }
        return this.entrySetCache;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SortedArrayMap)) {
            return super.equals(obj);
        }
        SortedArrayMap sortedArrayMap = (SortedArrayMap) obj;
        int size = size();
        if (size != sortedArrayMap.size()) {
            return false;
        }
        // With equal list sizes, the lists are compared entry by entry in order, which works
        // because both are sorted by key. Otherwise the general entry-set comparison is used.
        int size2 = this.entryList.size();
        if (size2 != sortedArrayMap.entryList.size()) {
            return entrySet().equals(sortedArrayMap.entrySet());
        }
        for (int i = 0; i < size2; i++) {
            if (!getArrayEntry(i).equals(sortedArrayMap.getArrayEntry(i))) {
                return false;
            }
        }
        // Equal total sizes with more entries than the list means both maps have overflow entries
        // left to compare.
        if (size2 != size) {
            return this.overflowEntries.equals(sortedArrayMap.overflowEntries);
        }
        return true;
    }

    public final Object putInternal(Comparable comparable, Object value) {
        checkMutable();
        // An existing list key is updated in place and its previous value is returned. A key
        // already in the overflow always gets insertion point maxArrayLength, so it reaches the
        // overflow put, where TreeMap replaces the value.
        int indexOfKey = indexOfKey(comparable);
        if (indexOfKey >= 0) {
            return ((MapNode) this.entryList.get(indexOfKey)).setValue(value);
        }
        checkMutable();
        // The list is allocated on the first insert, with room for maxArrayLength entries.
        if (this.entryList.isEmpty() && !(this.entryList instanceof ArrayList)) {
            this.entryList = new ArrayList(this.maxArrayLength);
        }
        // Example with maxArrayLength 3 and keys [2, 5, 9]: putting 12 gives insertion point 3, so
        // it goes to the overflow. Putting 7 gives 2, so 9 moves to the overflow and the list
        // becomes [2, 5, 7]. A new key returns null.
        int i = -(indexOfKey + 1);
        if (i >= this.maxArrayLength) {
            return getOverflowMap().put(comparable, value);
        }
        // a full array pushes its last entry into the overflow map
        if (this.entryList.size() == this.maxArrayLength) {
            MapNode lastNode = (MapNode) this.entryList.remove(this.maxArrayLength - 1);
            getOverflowMap().put(lastNode.key, lastNode.value);
        }
        this.entryList.add(i, new MapNode(this, comparable, value));
        return null;
    }

    public final Object removeArrayEntry(int i) {
        checkMutable();
        Object value = ((MapNode) this.entryList.remove(i)).value;
        // The smallest overflow entry moves to the end of the list. It is larger than every list
        // key, so the list stays sorted and stays full while overflow remains.
        if (!this.overflowEntries.isEmpty()) {
            Iterator it = getOverflowMap().entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            this.entryList.add(new MapNode(this, (Comparable) entry.getKey(), entry.getValue()));
            it.remove();
        }
        return value;
    }

    @Override
    public final Object get(Object obj) {
        Comparable comparable = (Comparable) obj;
        int indexOfKey = indexOfKey(comparable);
        if (indexOfKey >= 0) {
            return ((MapNode) this.entryList.get(indexOfKey)).value;
        }
        return this.overflowEntries.get(comparable);
    }

    @Override
    public final int hashCode() {
        // Adds up the list nodes' hashes and then adds the overflow map's hash, so entry order
        // does not affect the result.
        int i = 0;
        for (int i2 = 0; i2 < this.entryList.size(); i2++) {
            i += ((MapNode) this.entryList.get(i2)).hashCode();
        }
        return this.overflowEntries.size() > 0 ? i + this.overflowEntries.hashCode() : i;
    }

    @Override
    public final Object put(Object obj, Object obj2) {
        return putInternal((Comparable) obj, obj2);
    }

    @Override
    public final Object remove(Object obj) {
        checkMutable();
        Comparable comparable = (Comparable) obj;
        int indexOfKey = indexOfKey(comparable);
        if (indexOfKey >= 0) {
            return removeArrayEntry(indexOfKey);
        }
        // A key missing from the list is looked up in the overflow only if the overflow has
        // entries; otherwise null is returned.
        return this.overflowEntries.isEmpty() ? null : this.overflowEntries.remove(comparable);
    }

    @Override
    public final int size() {
        return this.overflowEntries.size() + this.entryList.size();
    }
}
