/*
 * Immutable pair of an identifier and the timestamp associated with it.
 */
package unnamed;

public final class TimestampedItem {
    public final Identifier item;
    public final long timestamp;

    public TimestampedItem(Identifier identifier, long timestamp) {
        this.item = identifier;
        this.timestamp = timestamp;
    }
}
