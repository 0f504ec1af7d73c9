/*
 * Iterates the entries of a two-part map, first the list d by index and then the entries of map h
 * through an iterator created on demand. position counts returned list elements and keeps growing
 * past the list's end, which decides whether next() and remove() act on the list or on the map.
 * remove() is allowed once per next().
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ChainedEntryIterator implements Iterator {
    public int position;
    public Iterator mapIterator;
    public final f65 owner;
    public boolean removable;

    public ChainedEntryIterator(f65 smallSortedMap) {
        this.owner = smallSortedMap;
        // -1 means nothing has been returned yet, so the first next() reads index 0.
        this.position = -1;
    }

    public final Iterator getMapIterator() {
        // Created lazily, so no iterator over h exists until the list part is used up.
        if (this.mapIterator == null) {
            this.mapIterator = this.owner.h.entrySet().iterator();
        }
        return this.mapIterator;
    }

    @Override
    public final boolean hasNext() {
        int i = this.position + 1;
        f65 smallSortedMap = this.owner;
        if (i < smallSortedMap.d.size()) {
            return true;
        }
        // Checking isEmpty first means an empty h never needs an iterator.
        if (smallSortedMap.h.isEmpty()) {
            return false;
        }
        return getMapIterator().hasNext();
    }

    @Override
    public final Object next() {
        this.removable = true;
        int i = this.position + 1;
        this.position = i;
        f65 smallSortedMap = this.owner;
        if (i < smallSortedMap.d.size()) {
            return (Map.Entry) smallSortedMap.d.get(this.position);
        }
        return (Map.Entry) getMapIterator().next();
    }

    @Override
    public final void remove() {
        if (!this.removable) {
            KeyParameterParser.throwIllegalState("remove() was called before next()");
            return;
        }
        this.removable = false;
        int i = f65.DEFAULT_VALUE;
        f65 smallSortedMap = this.owner;
        smallSortedMap.b();
        if (this.position < smallSortedMap.d.size()) {
            // Stepping position back one keeps the next call on the element that shifts into the
            // removed slot; for example, removing index 2 leaves position 1, so next() returns the
            // new element at index 2.
            int i2 = this.position;
            this.position = i2 - 1;
            smallSortedMap.removeArrayEntry(i2);
            return;
        }
        getMapIterator().remove();
    }
}
