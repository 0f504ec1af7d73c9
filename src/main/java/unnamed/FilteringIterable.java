package unnamed;

import java.util.Iterator;

/**
 * A live view of the elements of an iterable that the predicate accepts, in their order.
 */
public final class FilteringIterable implements Iterable {
    public final Iterable source;
    public final FilterPredicate predicate;

    public FilteringIterable(Iterable source, FilterPredicate predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public Iterator iterator() {
        return new FilteringIterator(source.iterator(), predicate);
    }
}
