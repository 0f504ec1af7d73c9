package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;

/** Iterates a sequence as IndexedItems (position, element), like Kotlin's withIndex(). */
public final class IndexedIterable implements Iterable<IndexedItem> {
    public final int kind;
    private final Function0<Iterator> iterators;

    public IndexedIterable(int kind, Function0<Iterator> iterators) {
        this.kind = kind;
        this.iterators = iterators;
    }

    @Override
    public Iterator<IndexedItem> iterator() {
        Iterator source = iterators.invoke();
        return new Iterator<IndexedItem>() {
            int index;

            @Override
            public boolean hasNext() {
                return source.hasNext();
            }

            @Override
            public IndexedItem next() {
                return new IndexedItem(index++, source.next());
            }
        };
    }
}
