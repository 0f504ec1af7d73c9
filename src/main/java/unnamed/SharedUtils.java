package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.session.MediaSession;

/**
 * Putting a list of media items with its start index and position on a player.
 */
public final class SharedUtils {
    private SharedUtils() {
    }

    /**
     * Sets the items on the player. An unset start index keeps the player's choice of position;
     * a player that cannot take a list gets the first item only.
     */
    public static void applyCommand(Player player, MediaSession.MediaItemsWithStartPosition items) {
        if (items.startIndex == C.INDEX_UNSET) {
            if (player.isCommandAvailable(Player.COMMAND_CHANGE_MEDIA_ITEMS)) {
                player.setMediaItems(items.mediaItems, true);
            } else if (!items.mediaItems.isEmpty()) {
                player.setMediaItem(items.mediaItems.get(0), true);
            }
        } else {
            if (player.isCommandAvailable(Player.COMMAND_CHANGE_MEDIA_ITEMS)) {
                player.setMediaItems(items.mediaItems, items.startIndex, items.startPositionMs);
            } else if (!items.mediaItems.isEmpty()) {
                player.setMediaItem(items.mediaItems.get(0), items.startPositionMs);
            }
        }
    }
}
