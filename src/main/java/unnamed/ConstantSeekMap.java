/*
 * Describes a fixed timeline. isClosed is always true, any value j maps to a pair of identical
 * TimeStampedPosition(j, 0) entries, and getPosition always returns Long.MIN_VALUE + 1.
 */
package unnamed;

public final class ConstantSeekMap implements TimelineSource {
    @Override
    public final boolean isClosed() {
        return true;
    }

    @Override
    public final yy4 getItemAt(long j) {
        TimeStampedPosition position = new TimeStampedPosition(j, 0L);
        return new yy4(position, position);
    }

    @Override
    public final long getPosition() {
        return -9223372036854775807L;
    }
}
