package unnamed;

/**
 * One encoded cue sample of a subtitle: its start time and the encoded cue bytes. Ordered by
 * time.
 */
public final class CueSample implements Comparable<CueSample> {
    public final long timeUs;
    public final byte[] data;

    public CueSample(long timeUs, byte[] data) {
        this.timeUs = timeUs;
        this.data = data;
    }

    @Override
    public int compareTo(CueSample other) {
        return Long.compare(this.timeUs, other.timeUs);
    }
}
