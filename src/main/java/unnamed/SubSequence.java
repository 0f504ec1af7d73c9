/*
 * Window [startIndex, endIndex) over another ElementSource; the constructor requires both bounds
 * non-negative and in order.
 */
package unnamed;

import java.util.Iterator;

public final class SubSequence implements ElementSource, ItemQueue {
    public final int endIndex;
    public final ElementSource sequence;
    public final int startIndex;

    public SubSequence(ElementSource elementSource, int i, int i2) {
        this.sequence = elementSource;
        this.startIndex = i;
        this.endIndex = i2;
        if (i < 0) {
            KeyParameterParser.throwIllegalValue("startIndex should be non-negative, but is " + i);
            throw null;
        } else if (i2 < 0) {
            KeyParameterParser.throwIllegalValue("endIndex should be non-negative, but is " + i2);
            throw null;
        } else if (i2 < i) {
            KeyParameterParser.throwIllegalValue("endIndex should be not less than startIndex, but was " + i2 + " < " + i);
            throw null;
        }
    }

    @Override
    public final ElementSource itemAt(int i) {
        int i2 = this.endIndex;
        int i3 = this.startIndex;
        // Skips i elements: with start 2 and end 10, itemAt(3) gives the window 5 to 10, and
        // itemAt(8) or higher gives EmptySequence.
        return i >= i2 - i3 ? EmptySequence.INSTANCE : new SubSequence(this.sequence, i3 + i, i2);
    }

    @Override
    public final Iterator iterator() {
        return new ReadOnlyIterator2(this);
    }

    @Override
    public final ElementSource take() {
        // Caps the window at 60 elements: start 5 and end 100 become 5 to 65, and a window of 60
        // or fewer is returned as is.
        return 60 >= this.endIndex - this.startIndex ? this : new SubSequence(this.sequence, this.startIndex, this.startIndex + 60);
    }
}
