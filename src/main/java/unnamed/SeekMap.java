package unnamed;

/**
 * A seek map that can also turn a byte position back into a time: the time of a position, where
 * the audio data ends (-1 when unknown) and the average bitrate (-2147483647 when unknown).
 */
public interface SeekMap extends TimelineSource {
    long getTimeUs(long position);

    long getDataEndPosition();

    int getAverageBitrate();
}
