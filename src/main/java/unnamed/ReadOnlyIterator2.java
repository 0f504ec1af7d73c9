/*
 * Implements two read-only iterators in one class, with the mode fixed by the constructor. Mode 0
 * walks a GeneratedSequence: it takes a seed from seedSupplier, then applies nextFunction to the
 * previous element, and stops at the first null. Mode 1 walks a SlicedSequence by holding its
 * underlying iterator in current and passing through only the positions from startIndex up to
 * endIndex. remove throws in both modes.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.functions.Function0;

public final class ReadOnlyIterator2 implements Iterator, IterableMarker {
    public final int mode;
    public final IteratorSource source;
    /**
     * In mode 0, the last computed element; in mode 1, the wrapped iterator.
     */
    public Object current;
    /**
     * In mode 0: -2 before the seed, -1 after an element was handed out, 0 when finished, and 1
     * while current waits to be returned. In mode 1: the count of elements drawn from the wrapped
     * iterator.
     */
    public int index;

    public ReadOnlyIterator2(SlicedSequence source) {
        this.mode = 1;
        this.source = source;
        this.current = source.sequence.iterator();
    }

    // Computes the next element; an index of -2 means the seed has not been produced yet
    public void advance() {
        int idx = this.index;
        GeneratedSequence src = (GeneratedSequence) this.source;
        Object next;
        if (idx == -2) {
            next = ((Function0) src.seedSupplier).get();
        } else {
            ValueMapper nextFunction = (ValueMapper) src.nextFunction;
            Object current = this.current;
            next = nextFunction.apply(current);
        }
        this.current = next;
        // For example, seed 1 with a nextFunction returning x + 1 below 3 and null otherwise
        // yields 1, 2, 3; the null computed after 3 sets index to 0 and ends the walk.
        this.index = next == null ? 0 : 1;
    }

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                if (this.index < 0) {
                    advance();
                }
                return this.index == 1;
            default:
                SlicedSequence subSeq = (SlicedSequence) this.source;
                Iterator it = (Iterator) this.current;
                // Skipping happens here as well as in next, so either call may come first. For
                // startIndex 2 and endIndex 4 over a, b, c, d, e, it discards a and b, and then c
                // and d are returned.
                while (this.index < subSeq.startIndex && it.hasNext()) {
                    it.next();
                    this.index++;
                }
                return this.index < subSeq.endIndex && it.hasNext();
        }
    }

    @Override
    public final Object next() {
        Object nextValue = null;
        switch (this.mode) {
            case 0:
                if (this.index < 0) {
                    advance();
                }
                // index is 0 only after advance produced null. Otherwise current is returned and
                // index is set to -1, so the following call computes a fresh element from it.
                if (this.index != 0) {
                    nextValue = this.current;
                    this.index = -1;
                } else {
                    SwitchDispatcher.throwNoSuchElement();
                }
                return nextValue;
            default:
                SlicedSequence subSeq = (SlicedSequence) this.source;
                Iterator it = (Iterator) this.current;
                while (this.index < subSeq.startIndex && it.hasNext()) {
                    it.next();
                    this.index++;
                }
                int idx = this.index;
                if (idx < subSeq.endIndex) {
                    idx++;
                    this.index = idx;
                    nextValue = it.next();
                } else {
                    SwitchDispatcher.throwNoSuchElement();
                }
                return nextValue;
        }
    }

    @Override
    public final void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public ReadOnlyIterator2(GeneratedSequence source) {
        this.mode = 0;
        this.source = source;
        this.index = -2;
    }
}
