package unnamed;

public final class SequenceStamp {
    public final int sequence;
    public final long timestamp;

    /**
     * The constructor takes timestamp first and sequence second, the reverse of the field order.
     */
    public SequenceStamp(long j, int i) {
        this.sequence = i;
        this.timestamp = j;
    }
}
