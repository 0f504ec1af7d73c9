package unnamed;

/**
 * A listener of the analytics events that AnalyticsCollector sends (MultiTypeListener delivers
 * them); PlaybackMetricsListener is the one kind.
 */
public interface PlaybackAnalyticsListener {
}
