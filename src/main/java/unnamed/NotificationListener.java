package unnamed;

import androidx.media3.common.Player;

/**
 * Library internal (media3 session): listens to a session's player for its media notification
 * and asks the session to refresh the notification when the playback state, play-when-ready,
 * current item or metadata change.
 */
public final class NotificationListener implements Player.Listener {
    public final MediaSessionHost target;
    public final PlaybackSessionHolder state;

    public NotificationListener(MediaSessionHost target, PlaybackSessionHolder state) {
        this.target = target;
        this.state = state;
    }

    /** Asks the session to refresh its notification. */
    public void notifyState(boolean startInForeground) {
        MediaSessionCore core = state.session;
        if (core != null) {
            core.refresh();
        }
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        if (events.containsAny(Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_PLAY_WHEN_READY_CHANGED,
                Player.EVENT_MEDIA_ITEM_TRANSITION, Player.EVENT_MEDIA_METADATA_CHANGED,
                Player.EVENT_TIMELINE_CHANGED)) {
            notifyState(false);
        }
    }
}
