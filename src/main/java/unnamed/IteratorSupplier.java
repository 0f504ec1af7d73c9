package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;

/** Hands out a fresh iterator over its source each time (kind 0: an Iterable). */
public final class IteratorSupplier implements Function0<Iterator> {
    public final int kind;
    public final Object source;

    public IteratorSupplier(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Iterator invoke() {
        return ((Iterable) source).iterator();
    }
}
