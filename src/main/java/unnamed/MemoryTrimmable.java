package unnamed;

/**
 * A memory holder that trims itself on a ComponentCallbacks2 trim level, or empties on reset.
 */
public interface MemoryTrimmable {
    void trimMemory(int level);

    void reset();
}
