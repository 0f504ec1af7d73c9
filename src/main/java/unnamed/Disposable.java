package unnamed;

/**
 * Adds a single dispose() to the two interfaces it extends.
 */
public interface Disposable extends ea2, fs1 {
    void dispose();
}
