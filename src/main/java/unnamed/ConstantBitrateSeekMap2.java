/*
 * Maps between byte positions and playback times for a stream with a constant bitrate, treating
 * bitrate as bits per second and times as microseconds (8000000 is 8 bits times one million). The
 * constructor derives the data length and duration from the start and end offsets. i() turns a
 * target time into one or two frame-aligned seek points, and e() turns a byte position back into a
 * time.
 */
package unnamed;

public final class ConstantBitrateSeekMap2 implements dz4, TimelineSource {
    public final int bitrate;
    public final long dataEnd;
    public final long dataLength;
    public final long dataStart;
    public final long durationUs;
    public final int frameSize;
    public final boolean seekable;
    public final int averageBitrate;
    public final long dataEndPosition;

    public ConstantBitrateSeekMap2(long dataEnd, long dataStart, int bitrate, int frameSize, boolean seekable) {
        this.dataStart = dataStart;
        this.dataEnd = dataEnd;
        this.frameSize = frameSize == -1 ? 1 : frameSize;
        this.bitrate = bitrate;
        this.seekable = seekable;
        // An end of -1 means the length is unknown, so both length and duration fall back to fixed
        // sentinel values.
        if (dataEnd == -1) {
            this.dataLength = -1L;
            this.durationUs = -9223372036854775807L;
        } else {
            this.dataLength = dataEnd - dataStart;
            // Example: 1000 bytes at bitrate 128000 gives 1000 * 8000000 / 128000 = 62500
            // microseconds. A negative length counts as 0.
            this.durationUs = ((Math.max(0L, this.dataLength) * 8000000) / bitrate);
        }
        this.averageBitrate = bitrate;
        this.dataEndPosition = dataEnd == -1L ? -1L : dataEnd;
    }

    @Override
    public final int j() {
        return this.averageBitrate;
    }

    @Override
    public final long b() {
        return this.dataEndPosition;
    }

    @Override
    public final long k() {
        return this.durationUs;
    }

    @Override
    public final boolean d() {
        // Seeking is possible when the length is known, or when the seekable flag was passed in.
        return this.dataLength != -1 || this.seekable;
    }

    @Override
    public final long e(long position) {
        // Positions before dataStart are clamped to time 0.
        return Math.max(0L, position - this.dataStart) * 8000000 / this.bitrate;
    }

    @Override
    public final yy4 i(long nowMs) {
        long seekTimeUs;
        long dataLength = this.dataLength;
        long dataStart = this.dataStart;
        // With no known length and no seekable flag, both seek points are time 0 at dataStart.
        if (dataLength == -1 && !this.seekable) {
            TimeStampedPosition timeStampedPosition = new TimeStampedPosition(0L, dataStart);
            return new yy4(timeStampedPosition, timeStampedPosition);
        }
        int i = this.bitrate;
        // Example: time 62500 at bitrate 128000 gives 1000 bytes; with frame size 417 this rounds
        // down to 834, the start of the third frame.
        long approxBytePosition2 = (((nowMs) * i) / 8000000);
        int i2 = this.frameSize;
        long roundedAlignedBytePosition = (approxBytePosition2 / i2) * i2;
        long seekBytePosition;
        if (dataLength != -1) {
            // The position is capped at one frame before the end, so it never lands on a frame
            // that is cut off or lies past the data.
            roundedAlignedBytePosition = Math.min(roundedAlignedBytePosition, dataLength - i2);
        }
        seekBytePosition = Math.max(roundedAlignedBytePosition, 0L) + dataStart;
        long seekTimeUs2 = (((Math.max(0L, seekBytePosition - dataStart) * 8000000) / i));
        TimeStampedPosition timeStampedPosition2 = new TimeStampedPosition(seekTimeUs2, seekBytePosition);
        // When the aligned point is earlier than the target and the next frame still starts before
        // dataEnd, the second point brackets the target from above.
        if (this.dataLength != -1 && seekTimeUs2 < nowMs) {
            long bytePositionPlaceholder2 = seekBytePosition + this.frameSize;
            if (bytePositionPlaceholder2 < this.dataEnd) {
                seekTimeUs = (((Math.max(0L, bytePositionPlaceholder2 - dataStart) * 8000000) / this.bitrate));
                TimeStampedPosition timeStampedPosition3 = new TimeStampedPosition(seekTimeUs, bytePositionPlaceholder2);
                return new yy4(timeStampedPosition2, timeStampedPosition3);
            }
        }
        return new yy4(timeStampedPosition2, timeStampedPosition2);
    }
}
