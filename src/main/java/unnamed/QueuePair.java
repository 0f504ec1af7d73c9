package unnamed;

/**
 * Holds two separate lists, primary and secondary, each created empty for every instance.
 */
public final class QueuePair {

    public final java.util.ArrayList primary = new java.util.ArrayList();
    public final java.util.ArrayList secondary = new java.util.ArrayList();
}
