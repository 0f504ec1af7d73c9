package unnamed;

import android.os.RemoteException;

/**
 * Library internal (media3 session): sends one player-info snapshot to one connected controller,
 * run on the session's thread. The two flags say whether that controller may see the current item
 * and the timeline.
 */
public final class PlayerInfoTask implements Runnable {
    public final PlayerInfo playerInfo;
    public final boolean canAccessCurrentItem;
    public final boolean canAccessTimeline;
    public final CommandRequest controller;

    public PlayerInfoTask(PlayerInfo playerInfo, boolean canAccessCurrentItem, boolean canAccessTimeline, CommandRequest controller) {
        this.playerInfo = playerInfo;
        this.canAccessCurrentItem = canAccessCurrentItem;
        this.canAccessTimeline = canAccessTimeline;
        this.controller = controller;
    }

    @Override
    public void run() {
        // Controllers without a callback (legacy ones) are reached through the broadcast instead.
        if (!(controller.callback instanceof PlaybackServiceCallback)) {
            return;
        }
        try {
            ((PlaybackServiceCallback) controller.callback).onPlayerInfoChanged(playerInfo.sequence, playerInfo,
                    canAccessCurrentItem, canAccessTimeline, controller.interfaceVersion);
        } catch (RemoteException e) {
            androidx.media3.common.util.Log.w("MediaSessionImpl", "Exception in " + controller, e);
        }
    }
}
