package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import androidx.media3.common.util.Log;
import androidx.media3.common.util.Util;

// Legacy (MediaSessionCompat) side of a media session: runs commands of legacy controllers on the
// session's thread as the controller that sent them.
public final class KeyEventDispatcher {
    private static final String TAG = "MediaSessionLegacyStub";

    public final MediaSessionCore session;

    /** The legacy controllers known to the session, with the commands each may use. */
    public final ControllerRegistry controllerRegistry = new ControllerRegistry();

    /** The legacy session that media1 controllers see; inactive until a player is set. */
    public final SessionCompatHolder sessionCompat;

    /**
     * Tells every legacy controller at once of a new player info: the legacy session takes the
     * player's current playback state, position and speed.
     */
    public final PlaybackServiceCallback broadcastCallback = new PlaybackServiceCallback() {
        @Override
        public void onPlayerInfoChanged(int sequence, PlayerInfo playerInfo, boolean canAccessCurrentItem,
                                        boolean canAccessTimeline, int interfaceVersion) {
            DrawTarget player = session.player;
            int state;
            if (player.getPlayerError() != null) {
                state = android.media.session.PlaybackState.STATE_ERROR;
            } else if (player.getPlaybackState() == androidx.media3.common.Player.STATE_BUFFERING) {
                state = android.media.session.PlaybackState.STATE_BUFFERING;
            } else if (player.getPlaybackState() == androidx.media3.common.Player.STATE_IDLE) {
                state = android.media.session.PlaybackState.STATE_NONE;
            } else if (player.getPlaybackState() == androidx.media3.common.Player.STATE_ENDED) {
                state = android.media.session.PlaybackState.STATE_STOPPED;
            } else {
                state = player.getPlayWhenReady() ? android.media.session.PlaybackState.STATE_PLAYING
                        : android.media.session.PlaybackState.STATE_PAUSED;
            }
            sessionCompat.impl.session.setPlaybackState(new android.media.session.PlaybackState.Builder()
                    .setState(state, player.getCurrentPosition(), player.getPlaybackParameters().speed).build());
        }
    };

    public KeyEventDispatcher(MediaSessionCore session) {
        this.session = session;
        this.sessionCompat = new SessionCompatHolder(session.context, "androidx.media3.session.id." + session.sessionUri);
    }

    /**
     * The controller for a legacy caller: the one already registered for it, else a new one,
     * registered with the default session and player commands.
     */
    public CommandRequest requestFor(RemoteUserInfoWrapper info) {
        synchronized (controllerRegistry.lock) {
            for (CommandRequest known : controllerRegistry.getControllers()) {
                if (known.info.equals(info)) {
                    return known;
                }
            }
            CommandRequest request = new CommandRequest(info, 0, 0, false, null, Bundle.EMPTY);
            controllerRegistry.addController(null, request,
                    androidx.media3.session.MediaSession.ConnectionResult.DEFAULT_SESSION_COMMANDS,
                    androidx.media3.session.MediaSession.ConnectionResult.DEFAULT_PLAYER_COMMANDS);
            return request;
        }
    }

    /**
     * Runs handler for the controller behind info on the session's handler. Nothing runs once the
     * session is released or when info is null.
     */
    public void dispatch(int command, CommandHandler handler, RemoteUserInfoWrapper info, boolean notifyFinished) {
        if (session.released) {
            return;
        }
        if (info == null) {
            Log.d(TAG, "RemoteUserInfo is null, ignoring command=" + command);
            return;
        }
        Util.postOrRun(session.handler, () -> {
            if (session.released) {
                return;
            }
            CommandRequest request = requestFor(info);
            try {
                handler.handle(request);
            } catch (RemoteException e) {
                Log.w(TAG, "Exception in " + request, e);
            }
        });
    }
}
