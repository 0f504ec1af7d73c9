package unnamed;

/**
 * Supplies an object on each call (for example a new empty list).
 */
public interface ObjectFactory {
    Object get();
}
