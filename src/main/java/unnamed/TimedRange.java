package unnamed;

/**
 * Immutable record pairing a PlaybackParameters value with a start and an end time.
 */
public final class TimedRange {

    public final PlaybackParameters start;

    public final long startTime;

    public final long endTime;

    public TimedRange(PlaybackParameters start, long startTime, long endTime) {

        this.start = start;
        this.startTime = startTime;
        this.endTime = endTime;
    }

}
