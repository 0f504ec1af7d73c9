package unnamed;

import androidx.media3.common.Player;

/**
 * Library internal (media3 session): a controller's view of the player state. details holds the
 * session position, whose item is the player's position info.
 */
public final class MediaItemInfo {
    public final Details details;

    public MediaItemInfo(Details details) {
        this.details = details;
    }

    /** The session position part of the player state. */
    public static final class Details {
        public final Player.PositionInfo item;

        public Details(Player.PositionInfo item) {
            this.item = item;
        }
    }
}
