package unnamed;

import java.util.Comparator;

/**
 * Wraps a comparator and reverses its order (descending sort).
 */
public final class ComparatorWrapper<T> implements Comparator<T> {
    private final Comparator<? super T> inner;

    public ComparatorWrapper(Comparator<? super T> inner) {
        this.inner = inner;
    }

    @Override
    public int compare(T a, T b) {
        return inner.compare(b, a);
    }
}
