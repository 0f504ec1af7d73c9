/*
 * Mutable holder that pairs a DelegatingLogger key with an array of values.
 */
package unnamed;

public final class Pair3 {
    public DelegatingLogger key;
    public Object[] values;
}
