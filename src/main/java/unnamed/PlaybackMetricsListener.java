package unnamed;

/**
 * Playback metrics kept from the analytics events: a position discontinuity caused by a seek
 * (reason 1) marks a seek as pending, and every discontinuity records its reason.
 */
public class PlaybackMetricsListener implements PlaybackAnalyticsListener {
    public boolean seekPending;
    public int lastReason;
}
