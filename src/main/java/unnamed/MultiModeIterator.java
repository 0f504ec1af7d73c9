/*
 * Read-only iterator whose behavior depends on which constructor built it. Over a plain Iterator
 * it pairs each element with its zero-based position in an o42. Over a CountedSequence it skips
 * the first count elements and returns the rest. Over a CappedSequence it returns at most 60
 * elements. index holds the position, the skip count or the remaining cap, and remove throws in
 * every mode.
 */
package unnamed;

import java.util.Iterator;

public final class MultiModeIterator implements Iterator, IterableMarker {
    public int index;
    public final Iterator iterator;
    public final int mode;
    @Override
    public boolean hasNext() {
        switch (this.mode) {
            default: {
                // Mode 2 stops once 60 elements have been taken, even if the source has more.
                return this.index > 0 && this.iterator.hasNext();
            }
            case 1: {
                return this.iterator.hasNext();
            }
            case 0: 
        }
        // The skip runs on whichever of hasNext or next is called first and leaves index at 0, so
        // it happens only once; with count 3 over a, b, c, d, e the first element returned is d.
        while (this.index > 0 && this.iterator.hasNext()) {
            this.iterator.next();
            --this.index;
        }
        return this.iterator.hasNext();
    }
    @Override
    public void remove() {
        switch (this.mode) {
            default: {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
            case 1: {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
            case 0: 
        }
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
    @Override
    public Object next() {
        Object result;
        switch (this.mode) {
            default: {
                if (this.index == 0) {
                    SwitchDispatcher.throwNoSuchElement();
                    result = null;
                    return result;
                }
                this.index = this.index - 1;
                result = this.iterator.next();
                return result;
            }
            case 1: {
                // Post-increment hands out 0, 1, 2 and so on; a negative n means index wrapped
                // past Integer.MAX_VALUE.
                final int n = this.index++;
                if (n < 0) {
                    CollectionUtils2.throwIndexOverflow();
                    throw null;
                }
                result = new o42(n, this.iterator.next());
                return result;
            }
            case 0:
                break;
        }
        while (this.index > 0 && this.iterator.hasNext()) {
            this.iterator.next();
            --this.index;
        }
        return this.iterator.next();
    }

    public MultiModeIterator(final Iterator iterator) {
        this.mode = 1;
        this.iterator = iterator;
    }

    public MultiModeIterator(final CappedSequence cappedSequence) {
        this.mode = 2;
        this.index = 60;
        this.iterator = cappedSequence.sequence.iterator();
    }

    public MultiModeIterator(final CountedSequence countedSequence) {
        this.mode = 0;
        this.iterator = countedSequence.source.iterator();
        this.index = countedSequence.count;
    }
}
