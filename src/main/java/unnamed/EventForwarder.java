package unnamed;

/**
 * Library internal (media3 exoplayer): the player's list of media sources as an event target;
 * events its sources report (tagged with window index and period id) are forwarded to listener,
 * the player's analytics collector.
 */
public final class EventForwarder {
    public final AnalyticsCollector listener;

    public EventForwarder(AnalyticsCollector listener) {
        this.listener = listener;
    }
}
