package unnamed;

/**
 * A cache that can drop all its entries.
 */
public interface CacheClearable {
    void clear();
}
