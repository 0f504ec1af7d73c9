package unnamed;

import androidx.media3.common.Player;

/**
 * A player event sent to a media notification manager's listeners: the set of events that
 * happened together.
 */
public final class PlayerEvent {
    public final Player.Events events;

    public PlayerEvent(Player.Events events) {
        this.events = events;
    }
}
