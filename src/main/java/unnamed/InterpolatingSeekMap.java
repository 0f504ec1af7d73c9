/*
 * Converts between positions and playback times using two parallel tables sorted in the same
 * order, with linear interpolation between neighbouring entries. getTimeUs goes from position to
 * time. getItemAt first clamps the time to the duration, then goes from time to position, and
 * returns the same point as both seek targets. The map is fixed at construction.
 */
package unnamed;

import android.util.Pair;

public final class InterpolatingSeekMap implements SeekMap {
    public final long[] positions;
    public final long[] timesMs;
    public final long durationUs;

    public InterpolatingSeekMap(long durationUs, long[] positions, long[] timesMs) {
        this.positions = positions;
        this.timesMs = timesMs;
        // When the duration is this sentinel, it is taken from the last time entry, converted from
        // ms to µs. That last entry must exist, or the array access throws.
        this.durationUs = durationUs == -9223372036854775807L ? Util.msToUs(timesMs[timesMs.length - 1]) : durationUs;
    }

    public static Pair interpolate(long value, long[] from, long[] to) {
        double fraction;
        // Takes the last entry not above value. Example: from {0,100}, to {0,1000}, value 50 gives
        // index 0 and fraction 0.5, so the result is (50, 500).
        int index = Util.binarySearchFloor(from, value, true);
        long fromStart = from[index];
        long toStart = to[index];
        int next = index + 1;
        // At or past the last entry there is no next entry to interpolate toward, so the table's
        // own pair is returned instead of value.
        if (next == from.length) {
            return Pair.create(Long.valueOf(fromStart), Long.valueOf(toStart));
        }
        long fromEnd = from[next];
        long toEnd = to[next];
        // Equal neighbouring entries would divide by zero, so the start of the target range is
        // used.
        if (fromEnd == fromStart) {
            fraction = 0.0d;
        } else {
            fraction = ((double) value - fromStart) / (fromEnd - fromStart);
        }
        return Pair.create(Long.valueOf(value), Long.valueOf(((long) (fraction * (toEnd - toStart))) + toStart));
    }

    @Override
    public final long getDataEndPosition() {
        return -1L;
    }

    @Override
    public final boolean isClosed() {
        return true;
    }

    @Override
    public final long getTimeUs(long position) {
        return Util.msToUs(((Long) interpolate(position, this.positions, this.timesMs).second).longValue());
    }

    @Override
    public final SeekTargets getItemAt(long timeUs) {
        // Clamping to the range 0 to durationUs keeps the lookup inside the table's time range
        // before the µs-to-ms conversion.
        Pair pair = interpolate(Util.usToMs(Util.constrainValue(timeUs, 0L, this.durationUs)), this.timesMs, this.positions);
        TimeStampedPosition timeStampedPosition = new TimeStampedPosition(Util.msToUs(((Long) pair.first).longValue()), ((Long) pair.second).longValue());
        return new SeekTargets(timeStampedPosition, timeStampedPosition);
    }

    @Override
    public final int getAverageBitrate() {
        return -2147483647;
    }

    @Override
    public final long getPosition() {
        return this.durationUs;
    }
}
