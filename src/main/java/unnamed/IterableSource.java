package unnamed;

import com.google.common.collect.Iterators;

import java.util.Iterator;

/**
 * Several iterables read one after another as one: each is iterated in turn when reached.
 */
public final class IterableSource implements Iterable<Object> {
    public final Iterable[] iterables;

    public IterableSource(Iterable... iterables) {
        this.iterables = iterables;
    }

    @Override
    public Iterator<Object> iterator() {
        return Iterators.concat((Iterator) new IndexedIterableAdapter(this, iterables.length));
    }
}
