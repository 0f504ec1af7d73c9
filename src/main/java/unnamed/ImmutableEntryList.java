/*
 * Presents the entries of an ImmutableMapEntrySet as a read-only list of key-value pairs, built on
 * each get from the set's interleaved array.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class ImmutableEntryList extends ImmutableList {
    public final ImmutableMapEntrySet map;

    public ImmutableEntryList(ImmutableMapEntrySet mapEntrySet) {
        this.map = mapEntrySet;
    }

    @Override // java.util.List
    public Object get(int i) {
        int i2 = this.map.length;
        // Rejects indexes outside the entry count before any array access.
        CollectionUtil.checkElementIndex(i, i2);
        ImmutableMapEntrySet immutableMapEntrySet = this.map;
        // Keys and values are stored interleaved; the offset selects which slot holds the key.
        Object[] objArr = immutableMapEntrySet.elements;
        // Entry i occupies slots 2i and 2i+1, and XOR with 1 flips the offset to the partner slot;
        // for example, i=3 with offset 1 puts the key at 7 and the value at 6.
        int i3 = i * 2;
        int i4 = immutableMapEntrySet.offset;
        Object obj = objArr[i3 + i4];
        // Both slots must be non-null; a null key or value throws NullPointerException.
        Objects.requireNonNull(obj);
        Object obj2 = objArr[i3 + (i4 ^ 1)];
        Objects.requireNonNull(obj2);
        return new AbstractMap.SimpleImmutableEntry(obj, obj2);
    }

    @Override
    public boolean isPartial() {
        return true;
    }

    @Override // java.util.Collection, java.util.List
    public int size() {
        return this.map.length;
    }
}
