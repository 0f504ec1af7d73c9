/*
 * Runs one of four jobs on a MediaSessionCore, chosen by an action code: applying a pending update
 * to the player, sending fresh player info to controllers, refreshing, or notifying a host. The
 * player-info job checks the released flag under the session lock before it touches the player. It
 * then sends the info only when it is newer than the stored one, and refreshes either way.
 */
package unnamed;

import android.os.RemoteException;

import java.util.List;

public final class MediaSessionTask implements Runnable {
    public final int action;
    public final MediaSessionCore session;

    public MediaSessionTask(MediaSessionCore mediaSessionCore, int i) {
        this.action = i;
        this.session = mediaSessionCore;
    }

    @Override
    public final void run() {
        int i = 0;
        MediaSessionCore mediaSessionCore = this.session;
        switch (this.action) {
            case 0:
                // A null pendingUpdate means nothing to apply.
                SessionUpdate sessionUpdate = mediaSessionCore.pendingUpdate;
                if (sessionUpdate != null) {
                    mediaSessionCore.player.apply(sessionUpdate);
                }
                break;
            case 1:
                Object obj = mediaSessionCore.lock;
                // A released session skips both the update and the refresh; only this check holds
                // the lock.
                synchronized (obj) {
                    if (mediaSessionCore.released) {
                        return;
                    }
                }
                boolean z = false;
                PlayerInfo playerInfo = mediaSessionCore.player.buildPlayerInfo();
                // Controllers are told only when no message with what 1 is queued and
                // AtomicHelper.isNewer accepts the new info over the stored one.
                if (!mediaSessionCore.handler.hasMessages(1) && AtomicHelper.isNewer(playerInfo, mediaSessionCore.playerInfo)) {
                    ControllerRegistry subscription = mediaSessionCore.stub.controllers;
                    List controllers = subscription.getControllers();
                    while (i < controllers.size()) {
                        CommandRequest commandRequest = (CommandRequest) controllers.get(i);
                        // Per controller, z2 and z3 record whether player commands 16 and 17 are
                        // allowed; z is reset so each controller starts from false.
                        boolean z2 = subscription.isPlayerCommandAllowed(commandRequest, 16) ? true : z;
                        boolean z3 = subscription.isPlayerCommandAllowed(commandRequest, 17) ? true : z;
                        mediaSessionCore.dispatch(commandRequest, new PlayerInfoTask(playerInfo, z2, z3, commandRequest));
                        i++;
                        z = false;
                    }
                    // The legacy broadcast callback is told once after all controllers; a
                    // RemoteException is logged and does not stop the refresh.
                    try {
                        mediaSessionCore.legacyStub.broadcastCallback.onPlayerInfoChanged(0, playerInfo, true, true, 0);
                    } catch (RemoteException e) {
                        androidx.media3.common.util.Log.w("MediaSessionImpl", "Exception in using media1 API", e);
                    }
                }
                mediaSessionCore.refresh();
                break;
            case 2:
                mediaSessionCore.refresh();
                break;
            default:
                ViewRunnable viewRunnable = (ViewRunnable) mediaSessionCore.callback;
                // The host is notified only when a callback is set, with false as the second
                // argument.
                if (viewRunnable != null) {
                    ((MediaSessionHost) viewRunnable.target).onSessionUpdate(mediaSessionCore.sessionInstance, false);
                }
                break;
        }
    }
}
