/*
 * Immutable pairing of a long timestamp with an int index; the constructor takes the timestamp
 * first.
 */
package unnamed;

public final class IndexedTimestamp {
    public final int index;
    public final long timestamp;

    public IndexedTimestamp(long timestamp, int index) {
        this.index = index;
        this.timestamp = timestamp;
    }
}
