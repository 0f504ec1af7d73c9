/*
 * A ResultBuilder that carries a size fixed at construction and ignores all comparison input: each
 * skip method returns this same instance, so any chain of skips ends with getSize reporting the
 * constructor's value.
 */
package unnamed;

import java.util.Comparator;

public final class ConstantSizeResult
extends ResultBuilder {
    public final int size;

    public ConstantSizeResult(int size) {
        this.size = (int)size;
    }

    /**
     * Neither argument nor the comparator is read, so a null comparator is accepted.
     */
    @Override
    public final ResultBuilder skipCompared(Object left, Object right, Comparator comparator) {
        return this;
    }

    @Override
    public final ResultBuilder skipFlags(boolean left, boolean right) {
        return this;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final ResultBuilder skipLongRange(long left, long right) {
        return this;
    }

    @Override
    public final ResultBuilder skipOptions(boolean left, boolean right) {
        return this;
    }

    @Override
    public final ResultBuilder skipRange(int left, int right) {
        return this;
    }
}
