package unnamed;

/**
 * Immutable pairing of a Subscription with an int index.
 */
public final class IndexedValue2 {

    public final Subscription value;
    public final int index;

    public IndexedValue2(Subscription value, int index) {

        this.value = value;
        this.index = index;
    }

}
