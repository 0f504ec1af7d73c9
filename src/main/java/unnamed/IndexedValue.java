package unnamed;

/**
 * Pairs a Config2 with its index. Both are fixed at construction.
 */
public final class IndexedValue {
    public final int index;
    public final Config2 value;

    public IndexedValue(int index, Config2 value) {
        this.index = index;
        this.value = value;
    }
}
