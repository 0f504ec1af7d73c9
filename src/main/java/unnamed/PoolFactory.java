package unnamed;

/**
 * Creates a new object for a pool when it has none to reuse.
 */
public interface PoolFactory {
    Object create();
}
