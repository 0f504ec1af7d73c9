/*
 * Walks a CompactMap by array index, yielding keys, entries or values. It fails fast by comparing
 * the map's modCount with the count captured at creation. remove deletes the last returned key
 * through the map itself and then steps the index back, so iteration continues from the right
 * place.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

public final class OrderedSetIterator implements Iterator {
    // 0 iterates keys, 1 entries, anything else values.
    public final int kind;
    public final CompactMap set;
    public final CompactMap target;
    /**
     * The modCount seen at creation, changed afterwards only by this iterator's own remove.
     */
    public int expectedModCount;
    /**
     * Index of the next element, or -1 once finished; an empty map starts at -1, so hasNext is
     * false at once.
     */
    public int nextIndex;
    /**
     * Stays -1 until next runs and again after each remove, which blocks two removes in a row.
     */
    public int lastIndex;

    public OrderedSetIterator(CompactMap compactMap, int i) {
        this.kind = i;
        this.set = compactMap;
        this.target = compactMap;
        this.expectedModCount = compactMap.modCount;
        this.nextIndex = compactMap.isEmpty() ? -1 : 0;
        this.lastIndex = -1;
    }

    @Override
    public final boolean hasNext() {
        return this.nextIndex >= 0;
    }

    @Override
    public final Object next() {
        CompactMap compactMap = this.target;
        if (compactMap.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        if (hasNext()) {
            int index = this.nextIndex;
            this.lastIndex = index;
            Object obj;
            switch (this.kind) {
                case 0:
                    obj = this.set.keyArray()[index];
                    break;
                case 1:
                    obj = new CompactMapEntry(this.set, index);
                    break;
                default:
                    obj = this.set.valueArray()[index];
                    break;
            }
            int i = this.nextIndex + 1;
            // The bound is the live size: with size 3, index 2 gives 3, so nextIndex becomes -1
            // and iteration ends.
            this.nextIndex = i >= compactMap.size ? -1 : i;
            return obj;
        }
        // Reached only when nextIndex is negative; the null return follows only if this call
        // returns normally.
        SwitchDispatcher.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        CompactMap compactMap = this.target;
        int expected = this.expectedModCount;
        if (compactMap.modCount != expected) {
            throw new ConcurrentModificationException();
        }
        int index = this.lastIndex;
        boolean z = index >= 0;
        if (z) {
            // 32 is added before the removal, so later checks pass only if one removal raises
            // modCount by that same step.
            this.expectedModCount = expected + 32;
            Object notFound = CompactMap.NOT_FOUND;
            compactMap.remove(compactMap.keyArray()[index]);
            // Stepping back one lets the element that moved into the removed slot be returned
            // next; at the end, -1 becomes -2, which hasNext still treats as finished.
            this.nextIndex--;
            this.lastIndex = -1;
            return;
        }
        KeyParameterParser.throwIllegalState("no calls to next() since the last call to remove()");
    }
}
