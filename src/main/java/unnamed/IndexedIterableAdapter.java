/*
 * Gives ListCursor rows from one of two sources. From an IterableSource it indexes its iterables
 * and returns a fresh iterator; from an ImmutableList it returns the element at that index.
 */
package unnamed;

public final class IndexedIterableAdapter extends ListCursor {
    public IndexedIterableAdapter(ImmutableList source, int size) {
        super(source.size(), size);
        this.type = 1;
        this.source = source;
    }

    /**
     * Holds either an IterableSource or an ImmutableList; type says which one, and getRow casts by
     * it.
     */
    public final Iterable source;
    public final int type;

    @Override
    public final Object getRow(int rowOffset) {
        int type = this.type;
        Iterable source = this.source;
        switch (type) {
            case 0:
                return ((IterableSource) source).iterables[rowOffset].iterator();
            default:
                return ((ImmutableList) source).get(rowOffset);
        }
    }

    public IndexedIterableAdapter(IterableSource iterableSource, int size) {
        super(size, 0);
        this.type = 0;
        this.source = iterableSource;
    }
}
