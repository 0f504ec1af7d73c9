/*
 * Seek map for a stream with an optional table indexed 0 to 99, each entry giving, for that
 * percent of the duration, a byte position in units of 1/256 of the data size. getTimeUs turns a
 * byte position into a time by finding the table bracket and interpolating linearly; getSeekPoints
 * does the reverse for a time. Without a table, getTimeUs returns 0 and every seek goes to
 * dataStart plus minPosition.
 */
package unnamed;

public final class XingSeekMap implements PositionSeeker {

    public final long dataStart;

    public final int minPosition;

    public final long durationUs;

    public final int bitrate;

    public final long dataSize;

    public final long[] seekTable;

    public final long endPosition;

    public XingSeekMap(final long dataStart, final int minPosition, final long durationUs, final int bitrate, final long dataSize, final long[] seekTable) {
        this.dataStart = dataStart;
        this.minPosition = minPosition;
        this.durationUs = durationUs;
        this.bitrate = bitrate;
        this.dataSize = dataSize;
        this.seekTable = seekTable;
        // A dataSize of -1 means unknown and makes endPosition -1 too; otherwise it is the
        // position just past the data.
        this.endPosition = ((dataSize != -1L) ? (dataStart + dataSize) : -1L);
    }

    @Override
    public long getLastPosition() {
        return this.endPosition;
    }

    @Override
    public int getBitrate() {
        return this.bitrate;
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public long getTimeUs(final long n) {
        // Positions at or before minPosition bytes into the data map to time 0.
        final long n2 = n - this.dataStart;
        if (!this.hasSeekTable() || n2 <= this.minPosition) {
            return 0L;
        }
        final long[] seekTable = this.seekTable;
        Objects2.checkNotNull(seekTable);
        // Scales the offset to table units of 0 to 256. Example: dataSize 1000 and offset 500 give
        // 128.0.
        final double n3 = 256.0 * n2 / this.dataSize;
        final int d = MediaUtil.floorIndex(seekTable, (long) n3, true);
        final long durationUs = this.durationUs;
        // n4 and n7 are the times at percent d and d + 1, the bracket around the result.
        final long n4 = d * durationUs / 100L;
        final long n5 = seekTable[d];
        final int n6 = d + 1;
        final long n7 = durationUs * n6 / 100L;
        long n8;
        // Index 99 has no following entry, so the upper bound is 256, the end of the data.
        if (d == 99) {
            n8 = 256L;
        } else {
            n8 = seekTable[n6];
        }
        double n9;
        // Equal bracket ends would divide by zero, so the time snaps to the bracket start.
        if (n5 == n8) {
            n9 = 0.0;
        } else {
            n9 = (n3 - n5) / (n8 - n5);
        }
        // Example: durationUs 10,000,000, d = 50, entries 120 and 136, n3 = 128 give n4 5,000,000,
        // n7 5,100,000, fraction 0.5 and result 5,050,000.
        return Math.round(n9 * (n7 - n4)) + n4;
    }

    // hasSeekTable() implementation for the XingSeekMap class
    @Override
    public boolean hasSeekTable() {
        // check if the seekTable is not null
        return (this.seekTable != null); // returns true if seekTable is not null, false otherwise
    }

    @Override
    public SeekResult getSeekPoints(final long n) {
        if (!this.hasSeekTable()) {
            final TimeStampedPosition start = new TimeStampedPosition(0L, this.dataStart + this.minPosition);
            // Both seek points are the same position at time 0.
            return new SeekResult(start, start);
        }
        // The time is clamped to the duration, then turned into a percent. Example: 2,500,000 of
        // 10,000,000 gives 25.0.
        final long i = MediaUtil.clamp(n, 0L, this.durationUs);
        final double n2 = i * 100.0 / this.durationUs;
        double n10 = 0.0;
        Label_0212:
        {
            double n3;
            if (n2 <= 0.0) {
                n3 = 0.0;
            } else {
                // At 100 percent or more the target is the end of the data, 256 units.
                if (n2 >= 100.0) {
                    n10 = 256.0;
                    break Label_0212;
                }
                final int n4 = (int) n2;
                final long[] seekTable = this.seekTable;
                Objects2.checkNotNull(seekTable);
                final double n5 = seekTable[n4];
                double n6 = 256.0;
                if (n4 != 99) {
                    n6 = seekTable[n4 + 1];
                }
                final double n7 = n6 - n5;
                final double n8 = n2 - n4;
                // Linear interpolation within the percent. Example: percent 25.4 with entries 60
                // and 70 gives 60 + 10 * 0.4 = 64.
                n3 = n5 + n7 * n8;
            }
            n10 = n3;
        }
        final double n9 = n10 / 256.0;
        final long dataSize = this.dataSize;
        // Converts units to bytes and keeps the offset between minPosition and the last data byte.
        // Example: 64 / 256 of 1000 gives 250.
        final long k = MediaUtil.clamp(Math.round(n9 * dataSize), (long) this.minPosition, dataSize - 1L);
        // One exact position, so both seek points are the same.
        final TimeStampedPosition position = new TimeStampedPosition(i, this.dataStart + k);
        return new SeekResult(position, position);
    }
}
