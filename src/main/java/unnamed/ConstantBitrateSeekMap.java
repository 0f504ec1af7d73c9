/*
 * Maps between time and byte position for constant-bitrate data. dataLength counts frames: the
 * byte span divided by format.size. timeUsToPosition turns a frame count into microseconds by
 * scaling numFrames times bytesPerFrame by 1,000,000 over format.tail, rounding down. getItemAt
 * goes the other way and returns one or two seek points.
 */
package unnamed;

import java.math.RoundingMode;

/** Seek map for data with a constant bitrate. */
public final class ConstantBitrateSeekMap implements TimelineSource {

  public final LongDeque format;

  public final int bytesPerFrame;
  public final long startTimeUs;
  public final long durationUs;

  public final long dataLength;

  /**
   * @param startPosition The absolute position of the first frame of constant bitrate data.
   */
  public ConstantBitrateSeekMap(
      LongDeque format,
      int bytesPerFrame,
      long startPosition,
      long endPosition) {
    this.format = format;
    this.bytesPerFrame = bytesPerFrame;
    this.startTimeUs = startPosition;
    // Integer division drops any trailing partial frame.
    this.dataLength = (endPosition - startPosition) / format.size;
    this.durationUs = timeUsToPosition(dataLength);
  }

  @Override
  public final boolean isClosed() {
    // Always reports true, so callers treat every time as reachable through getItemAt.
    return true;
  }

  @Override
  public final long getPosition() {
    return durationUs;
  }

  @Override
  public final SeekPoints getItemAt(long j) {
    LongDeque format = this.format;
    long numFrames = (long) ((j * format.tail) / (bytesPerFrame * 1_000_000L));
    long numFramesClipped = Util.clamp(numFrames, 0, dataLength - 1);
    long seekPosition = startTimeUs + (numFramesClipped * format.size);
    long seekTimeUs = timeUsToPosition(numFramesClipped);
    TimeStampedPosition seekPoint = new TimeStampedPosition(seekTimeUs, seekPosition);
    if (seekTimeUs >= j || numFramesClipped == dataLength - 1) {
      return new SeekPoints(seekPoint, seekPoint);
    }
    long secondSeekPosition = startTimeUs + ((numFramesClipped + 1) * format.size);
    long secondSeekTimeUs = timeUsToPosition(numFramesClipped + 1);
    TimeStampedPosition secondSeekPoint =
        new TimeStampedPosition(secondSeekTimeUs, secondSeekPosition);
    return new SeekPoints(seekPoint, secondSeekPoint);
  }

  public final long timeUsToPosition(long numFrames) {
    return Util.scaleValue(numFrames * this.bytesPerFrame, 1_000_000L,
        this.format.tail, RoundingMode.FLOOR);
  }
}
