/*
 * Mutable record pairing a start and end BlockPoint with a selected flag, a timestamp and a count.
 */
package unnamed;

public final class BlockEntry {
    public BlockPoint start;
    public BlockPoint end;
    public boolean selected;
    public long timestamp;
    public int count;
}
