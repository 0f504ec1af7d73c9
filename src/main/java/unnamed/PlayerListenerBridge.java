package unnamed;

import androidx.media3.common.Player;

import java.lang.ref.WeakReference;

/**
 * Library internal (media3 session's player listener): passes the changes of the session's player
 * on to the session, new available commands included. References are weak, and events from a
 * player the session no longer uses, or after release, are ignored.
 */
public final class PlayerListenerBridge implements Player.Listener {
    private final WeakReference<MediaSessionCore> session;
    private final WeakReference<DrawTarget> player;

    public PlayerListenerBridge(MediaSessionCore session, DrawTarget player) {
        this.session = new WeakReference<>(session);
        this.player = new WeakReference<>(player);
    }

    private MediaSessionCore activeSession() {
        MediaSessionCore s = session.get();
        if (s == null || s.isReleased() || s.player != player.get()) {
            return null;
        }
        return s;
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        MediaSessionCore s = activeSession();
        if (s != null) {
            s.applyCommands(availableCommands);
        }
    }

    @Override
    public void onEvents(Player p, Player.Events events) {
        MediaSessionCore s = activeSession();
        if (s != null) {
            s.refresh();
        }
    }
}
