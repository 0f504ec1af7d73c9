/*
 * Live Set view of an sj map's keys. Reads, removals and clear go straight to the map, so changes
 * show through in both directions, while add and addAll always throw
 * UnsupportedOperationException. size is the map's count h. hashCode and both toArray methods read
 * keys by index with f(i) from 0 to h − 1, and iteration uses oj with selector 0.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class MapKeySetView implements Set {
    public final sj map;

    public MapKeySetView(sj map) {
        this.map = map;
    }

    @Override
    public final boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object element) {
        return this.map.containsKey(element);
    }

    @Override
    public final boolean containsAll(Collection elements) {
        return this.map.k(elements);
    }

    @Override
    public final boolean equals(Object other) {
        sj sequence = this.map;
        // Two sets are equal when they have the same size and the map contains every element of
        // the other set. A NullPointerException or ClassCastException raised by the other set
        // during the check counts as not equal.
        if (this != other) {
            if (!(other instanceof Set)) {
                return false;
            }
            Set set = (Set) other;
            try {
                if (sequence.h == set.size()) {
                    return sequence.k(set);
                }
                return false;
            }
            catch (NullPointerException | ClassCastException unused_ex) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        g45 entries = this.map;
        int sum = 0;
        // Sums the key hashes, counting a null key as 0, so the result does not depend on key
        // order.
        for (int i = entries.h - 1; i >= 0; i--) {
            Object elem = entries.f(i);
            sum += (elem == null ? 0 : elem.hashCode());
        }
        return sum;
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new oj(this.map, 0);
    }

    @Override
    public final boolean remove(Object element) {
        g45 entries = this.map;
        // d gives the key's index, or a negative value when the key is absent; only a found index
        // is removed, through h(j).
        int j = entries.d(element);
        if (j >= 0) {
            entries.h(j);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection elements) {
        return this.map.l(elements);
    }

    @Override
    public final boolean retainAll(Collection elements) {
        return this.map.m(elements);
    }

    @Override
    public final int size() {
        return this.map.h;
    }

    @Override
    public final Object[] toArray(Object[] array) {
        g45 entries = this.map;
        int size = entries.h;
        Object[] result = array;
        if (array.length < size) {
            // When the given array is too short, a new array of the same component type and
            // exactly h slots is created.
            result = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; i++) {
            result[i] = entries.f(i);
        }
        if (result.length > size) {
            // A longer array gets null just after the last key; for example, length 5 with 3 keys
            // sets result[3] to null and leaves result[4] untouched.
            result[size] = null;
        }
        return result;
    }

    @Override
    public final Object[] toArray() {
        g45 entries = this.map;
        int size = entries.h;
        Object[] result = new Object[size];
        for (int i = 0; i < size; i++) {
            result[i] = entries.f(i);
        }
        return result;
    }
}
