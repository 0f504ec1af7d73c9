package unnamed;

import androidx.media3.common.Player;

/**
 * Library internal (media3 session): a change to the session's player that waits until the
 * session's thread applies it.
 */
public interface SessionUpdate {
    void applyTo(Player player);
}
