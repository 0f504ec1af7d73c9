/*
 * Wraps an i05 so that a(index) builds an id5 over the wrapped sequence running from index to 60,
 * and returns jb1.a once index reaches 60. take returns the wrapper itself.
 */
package unnamed;

import java.util.Iterator;

public final class CappedSequence implements i05, i71 {
    public final i05 sequence;

    public CappedSequence(i05 sequence) {
        this.sequence = sequence;
    }

    @Override
    public final i05 a(int index) {
        // For example, a(70) gives jb1.a, while a(10) gives id5(sequence, 10, 60).
        if (index >= 60) {
            return jb1.a;
        }
        return new id5(this.sequence, index, 60);
    }

    @Override
    public final Iterator iterator() {
        return new g71(this);
    }

    @Override
    public final i05 take() {
        return this;
    }
}
