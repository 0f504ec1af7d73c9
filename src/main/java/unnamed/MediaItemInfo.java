package unnamed;

import android.os.Bundle;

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

    /** Nothing known yet: an unset position at item 0. */
    public static final MediaItemInfo DEFAULT = new MediaItemInfo(new Details(
            new Player.PositionInfo(null, 0, null, null, 0, 0L, 0L, -1, -1)));

    /** Key of the position info in the bundle ("0"). */
    public static final String FIELD_POSITION_INFO = Integer.toString(0, 36);

    /** Reverses toBundle; a bundle without a position reads as DEFAULT's. */
    public static MediaItemInfo fromBundle(int interfaceVersion, Bundle bundle) {
        Bundle position = bundle.getBundle(FIELD_POSITION_INFO);
        return position == null ? DEFAULT : new MediaItemInfo(new Details(Player.PositionInfo.fromBundle(position)));
    }

    /**
     * What a controller with these commands may see: without COMMAND_GET_CURRENT_MEDIA_ITEM
     * the item is dropped, without COMMAND_GET_TIMELINE the indices and uids.
     */
    public MediaItemInfo filterByCommands(Player.Commands commands, boolean excludeTimeline, boolean excludeTracks) {
        boolean canAccessItem = commands.contains(Player.COMMAND_GET_CURRENT_MEDIA_ITEM);
        boolean canAccessTimeline = commands.contains(Player.COMMAND_GET_TIMELINE) && !excludeTimeline;
        return new MediaItemInfo(new Details(details.item.filterByAvailableCommands(canAccessItem, canAccessTimeline)));
    }

    public Bundle toBundle(int interfaceVersion) {
        Bundle bundle = new Bundle();
        bundle.putBundle(FIELD_POSITION_INFO, details.item.toBundle(interfaceVersion));
        return bundle;
    }

    /** The session position part of the player state. */
    public static final class Details {
        public final Player.PositionInfo item;

        public Details(Player.PositionInfo item) {
            this.item = item;
        }
    }
}
