/*
 * Immutable KeySource and count pair, with one static IndexedFactory built from 15.
 */
package unnamed;

public final class CacheKey {

    public final KeySource key;
    public final int count;

    public CacheKey(KeySource key, int count) {
        this.key = key;
        this.count = count;
    }

    public static final IndexedFactory CACHE = new IndexedFactory(15);

}
