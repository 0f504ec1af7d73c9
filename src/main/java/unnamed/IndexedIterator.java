/*
 * Walks a collection by position: SequenceCounter keys for kind 0, SequenceCounter values for kind
 * 1, or an ArraySource's array for kind 2. index is the next position to read and size is a count
 * copied at construction. remove() shrinks size in step with the backing store, so the two stay in
 * agreement only while changes go through this iterator.
 */
package unnamed;

import java.util.Iterator;

public final class IndexedIterator implements Iterator, IterableMarker {
    public boolean canRemove;
    public int index;
    public int size;
    public Object source;
    public int kind;

    /**
     * Both branches do the same thing; i is stored as kind, and next() reads keys for 0 and values
     * for 1.
     */
    public IndexedIterator(SequenceCounter sequenceCounter, int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.source = sequenceCounter;
                this.size = sequenceCounter.size;
                break;
            default:
                this.source = sequenceCounter;
                this.size = sequenceCounter.size;
                break;
        }
    }

    /**
     * Sets only size; source stays null and kind stays 0.
     */
    public IndexedIterator(int i) {
        this.size = i;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int i = this.index;
            int i2 = this.kind;
            Object obj = this.source;
            Object obj2;
            switch (i2) {
                case 0:
                    obj2 = ((SequenceCounter) obj).keyAt(i);
                    break;
                case 1:
                    obj2 = ((SequenceCounter) obj).valueAt(i);
                    break;
                default:
                    obj2 = ((ArraySource) obj).array[i];
                    break;
            }
            this.index++;
            // Allows exactly one remove() after each next().
            this.canRemove = true;
            return obj2;
        }
        SwitchDispatcher.throwNoSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        if (this.canRemove) {
            // Steps index back to the element just returned. After reading position 2, index is 3,
            // so position 2 is removed and the element that shifts into 2 is read next.
            int i = this.index - 1;
            this.index = i;
            int i2 = this.kind;
            Object obj = this.source;
            switch (i2) {
                case 0:
                    ((SequenceCounter) obj).removeAt(i);
                    break;
                case 1:
                    ((SequenceCounter) obj).removeAt(i);
                    break;
                default:
                    ((ArraySource) obj).removeAt(i);
                    break;
            }
            // Matches the one-element shrink of the backing store so hasNext() stops at the right
            // place.
            this.size--;
            this.canRemove = false;
            return;
        }
        // Reached before any next(), or on a second remove() in a row.
        KeyParameterParser.throwIllegalState("Call next() before removing an element.");
    }

    public IndexedIterator(ArraySource arraySource) {
        this.kind = 2;
        this.source = arraySource;
        this.size = arraySource.size;
    }
}
