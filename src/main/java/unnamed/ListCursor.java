/*
 * Keeps one cursor between rows, in the range 0 to size. next reads the row at the cursor and then
 * advances it; previous steps back and then reads. Calling next and then previous therefore
 * returns the same row twice. Every mutating method throws.
 */
package unnamed;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A read-only list iterator over positions 0 to size - 1; subclasses give the row at a position.
 */
public abstract class ListCursor implements ListIterator<Object> {
    private final int size;
    private int position;

    protected ListCursor(int size, int position) {
        // position may equal size, meaning the cursor sits after the last row: with size 3,
        // positions 0 to 3 are accepted.
        if (position < 0 || position > size) throw new IndexOutOfBoundsException("position " + position + " of " + size);
        this.size = size;
        this.position = position;
    }

    /** The row at this position. */
    public abstract Object getRow(int rowOffset);

    @Override
    public final boolean hasNext() {
        return position < size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) throw new NoSuchElementException();
        // Post-increment: at position 2 of 3 this returns row 2 and leaves position at 3, so
        // hasNext becomes false.
        return getRow(position++);
    }

    @Override
    public final int nextIndex() {
        return position;
    }

    @Override
    public final boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) throw new NoSuchElementException();
        // Pre-decrement: from position 3 this returns row 2 and leaves position at 2.
        return getRow(--position);
    }

    @Override
    public final int previousIndex() {
        // This is -1 at the start of the list, as ListIterator requires.
        return position - 1;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(Object o) {
        throw new UnsupportedOperationException();
    }
}
