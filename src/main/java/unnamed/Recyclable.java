package unnamed;

/**
 * A pooled request: its target and payload are cleared before it goes back to the pool.
 */
public final class Recyclable {
    public Object target;
    public Object payload;
}
