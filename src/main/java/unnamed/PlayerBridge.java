package unnamed;

/**
 * The player's listener for events of its renderers' event dispatchers: each event is passed on
 * to the player's analytics collector.
 */
public final class PlayerBridge {
    public final Player player;

    public PlayerBridge(Player player) {
        this.player = player;
    }

    /** The player the bridge belongs to, as far as the bridge reaches into it. */
    public static final class Player {
        public final AnalyticsCollector analyticsCollector;

        public Player(AnalyticsCollector analyticsCollector) {
            this.analyticsCollector = analyticsCollector;
        }
    }
}
