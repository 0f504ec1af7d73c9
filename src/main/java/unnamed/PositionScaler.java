package unnamed;

/**
 * Converts a time in microseconds to the position a seeker searches for (e.g. a sample number).
 */
public interface PositionScaler {
    long scaleTimestamp(long timeUs);
}
