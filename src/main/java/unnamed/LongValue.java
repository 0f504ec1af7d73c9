/*
 * Mutable holder for a single long, read and written in place.
 */
package unnamed;

public final class LongValue {
    public long value;
}
