/*
 * Pairs a source with a non-negative count offset. itemAt adds to the offset and take returns a
 * 60-element window starting at it. In both, an int overflow to a negative value takes a different
 * path.
 */
package unnamed;

import java.util.Iterator;

public final class CountedSequence implements ElementSource, ItemQueue {
    public final int count;
    public final ElementSource source;

    public CountedSequence(ElementSource sequence, int count2) {
        sequence.getClass();
        this.source = sequence;
        this.count = count2;
        if (this.count < 0) {
            // A negative count is rejected with this message when the sequence is constructed.
            KeyParameterParser.throwIllegalArgumentAt(this.count, 46, "count must be non-negative, but was ");
            throw null;
        }
    }

    @Override // unnamed.ItemQueue
    public final ElementSource itemAt(int n) {
        int count2 = this.count + n;
        // Offsets add up, so count 3 followed by itemAt(5) gives count 8 over the same source.
        // When the sum overflows int and turns negative, this instance is wrapped with n instead.
        return count2 < 0 ? new CountedSequence(this, n) : new CountedSequence(this.source, count2);
    }

    @Override
    public final Iterator iterator() {
        return new MultiModeIterator(this);
    }

    @Override // unnamed.ElementSource
    public final ElementSource take() {
        int count2 = this.count;
        int n = count2 + 60;
        // The window runs from count to count + 60 of the source, so count 10 gives 10 to 70. When
        // count + 60 overflows, a CappedSequence over this instance is returned.
        return n < 0 ? new CappedSequence(this) : new SubSequence(this.source, count2, n);
    }
}
