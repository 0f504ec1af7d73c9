package unnamed;

/**
 * Immutable value class that stores time in microseconds and position.
 */
public final class TimeStampedPosition {

    /** An instance at time and position zero. */
    public static final TimeStampedPosition ORIGIN = new TimeStampedPosition(0, 0);

    /** Time for this instance, in microseconds. */
    public final long timeUs;

    /** Position for this instance. */
    public final long position;

    /**
     * No checks are made. Negative or zero values are accepted as given.
     */
    public TimeStampedPosition(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class must match, so a null argument or another type is never equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TimeStampedPosition that = (TimeStampedPosition) o;
        return this.timeUs == that.timeUs && this.position == that.position;
    }

    @Override
    public final int hashCode() {
        // Each long is cut to its low 32 bits, so values that differ only in the high bits
        // collide. Equal instances still hash alike.
        int result = (int) timeUs;
        result = 31 * result + (int) position;
        return result;
    }

    @Override
    public final String toString() {
        return "[timeUs="
                + timeUs
                + ", position="
                + position
                + "]";
    }
}
