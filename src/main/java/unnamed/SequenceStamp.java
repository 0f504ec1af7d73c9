/*
 * Pairs a sequence number with a long timestamp; the constructor takes the timestamp first.
 */
package unnamed;

public final class SequenceStamp {
    public final int sequence;
    public final long timestamp;

    public SequenceStamp(long timestamp, int sequence) {
        this.sequence = sequence;
        this.timestamp = timestamp;
    }
}
