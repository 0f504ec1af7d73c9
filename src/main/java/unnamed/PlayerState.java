package unnamed;

import android.content.Context;
import android.content.ServiceConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * Library internal (media3 session): a controller's link to its session service: the bound
 * connection (null once unbound) and the commands still queued for the session.
 */
public final class PlayerState {
    public final Context context;
    public ServiceConnection connection;
    public boolean released;
    /** The connected session's binder (null until connected) and this controller's own stub. */
    public androidx.media3.session.IMediaSession iSession;
    public androidx.media3.session.IMediaController controllerStub;
    public final CommandQueue commandQueue = new CommandQueue();
    /**
     * Connection state: the token connected with, the controller, the commands and custom layout
     * the session granted (resolvedLayout has unavailable buttons disabled), the player info, the
     * binder death recipient and the token of the accepted connection.
     */
    public PlayerState3 token;
    public MediaNotificationSession controller;
    public androidx.media3.session.SessionCommands availableCommands;
    public androidx.media3.common.Player.Commands sessionCommands;
    public androidx.media3.common.Player.Commands libraryCommands;
    public androidx.media3.common.Player.Commands combinedCommands;
    public java.util.List customLayout;
    public java.util.List resolvedLayout;
    public MediaItemInfo playerInfo;
    /** The newest player info snapshot applied (sequence 0 until one arrives). */
    public PlayerInfo info = new PlayerInfo(0);
    public android.os.IBinder.DeathRecipient deathRecipient;
    public PlayerState3 connectedToken;
    /** The controller this connection serves (its application handler and listener). */
    public SessionCore core;

    /** Connected: the session's binder has been received. */
    public boolean isActive() {
        return iSession != null;
    }

    /** The commands both sides allow; release is always available. */
    public static androidx.media3.common.Player.Commands combineCommands(androidx.media3.common.Player.Commands first, androidx.media3.common.Player.Commands second) {
        androidx.media3.common.Player.Commands.Builder builder = new androidx.media3.common.Player.Commands.Builder();
        for (int i = 0; i < first.size(); i++) {
            if (second.contains(first.get(i))) {
                builder.add(first.get(i));
            }
        }
        builder.add(androidx.media3.common.Player.COMMAND_RELEASE);
        return builder.build();
    }

    public PlayerState(Context context) {
        this.context = context;
    }

    /** Commands waiting to be sent to the session. */
    public static final class CommandQueue {
        public final List<Object> items = new ArrayList<>();
    }
}
