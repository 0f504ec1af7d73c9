/*
 * Presents the values of an ArrayMap2 as a collection backed by the map itself. Reads and removals
 * go straight to the map, while add and addAll throw UnsupportedOperationException. The size comes
 * from the map's count field, and iteration is delegated to IndexedValuesIterator.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public final class MapValuesCollection extends AbstractCollection implements Collection, ba2 {
    public final ArrayMap2 map;

    public MapValuesCollection(ArrayMap2 arrayMap2) {
        this.map = arrayMap2;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        collection.getClass();
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsValue(obj);
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new IndexedValuesIterator(this.map, 2);
    }

    @Override
    public final boolean remove(Object obj) {
        // ensureMutable runs before the lookup, even when the value turns out to be absent; a
        // negative index means there is no match and the map is left unchanged.
        this.map.ensureMutable();
        int i = this.map.indexOfValue(obj);
        if (i < 0) {
            return false;
        }
        this.map.removeAt(i);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        collection.getClass();
        this.map.ensureMutable();
        // ensureMutable runs before the inherited AbstractCollection walk, which removes matching
        // values through this view's iterator.
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        collection.getClass();
        this.map.ensureMutable();
        return super.retainAll(collection);
    }

    @Override
    public final int size() {
        return this.map.count;
    }
}
