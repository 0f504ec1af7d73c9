package unnamed;

import androidx.media3.common.util.Util;

/**
 * Seek map over parallel arrays of byte positions and times (ascending). A requested time maps
 * to the indexed point at or before it and the one after it. Seekable when any point exists.
 */
public final class PointSeekMap implements TimelineSource {
    public final long durationUs;
    public final long[] positions;
    public final long[] timesUs;

    public PointSeekMap(long durationUs, long[] positions, long[] timesUs) {
        if (positions.length != timesUs.length) {
            throw new IllegalArgumentException("positions and timesUs differ in length");
        }
        this.durationUs = durationUs;
        this.positions = positions;
        this.timesUs = timesUs;
    }

    @Override
    public boolean isClosed() {
        return timesUs.length > 0;
    }

    @Override
    public SeekTargets getItemAt(long timeUs) {
        if (timesUs.length == 0) {
            return new SeekTargets(TimeStampedPosition.ORIGIN);
        }
        int index = Util.binarySearchFloor(timesUs, timeUs, true, true);
        TimeStampedPosition before = new TimeStampedPosition(timesUs[index], positions[index]);
        if (before.timeUs >= timeUs || index == timesUs.length - 1) {
            return new SeekTargets(before);
        }
        TimeStampedPosition after = new TimeStampedPosition(timesUs[index + 1], positions[index + 1]);
        return new SeekTargets(before, after);
    }

    @Override
    public long getPosition() {
        return durationUs;
    }
}
