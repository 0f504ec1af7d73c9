package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * Playback metrics gathered from analytics events: running totals of dropped and played video
 * frames, and the data type of the last failed load.
 */
public class MetricsCollector implements AnalyticsListener {
    public int droppedFrameCount;
    public int playedFrameCount;
    public int ioErrorType;
}
