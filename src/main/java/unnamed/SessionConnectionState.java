/*
 * Holds the connection answer a media session gives an accepted controller and writes it into a
 * Bundle. The constructor only stores its arguments; toBundle copies the versions, the activity,
 * the custom layout, the command sets and both extras bundles under one- or two-character string
 * keys.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.media3.common.Player;
import androidx.media3.session.CommandButton;
import androidx.media3.session.SessionCommands;

import java.util.ArrayList;
import java.util.List;

/**
 * Library internal (media3 session): what the session tells a controller when it accepts the
 * connection: versions, the session activity, custom layout, the commands the controller may use,
 * extras and the player state. toBundle writes it for a controller in another process.
 */
public final class SessionConnectionState {
    /** Key of the in-process StateBinder in the bundle sent to an in-process controller. */
    public static final String KEY_BINDER = "a";

    /**
     * These strings are the bundle's keys, so any code reading the bundle must look up the same
     * values; renaming one hides that field from the reader.
     */
    private static final String FIELD_LIBRARY_VERSION = "0";
    private static final String FIELD_SESSION_ACTIVITY = "2";
    private static final String FIELD_SESSION_COMMANDS = "3";
    private static final String FIELD_PLAYER_COMMANDS_FROM_SESSION = "4";
    private static final String FIELD_PLAYER_COMMANDS_FROM_PLAYER = "5";
    private static final String FIELD_TOKEN_EXTRAS = "6";
    private static final String FIELD_SESSION_INTERFACE_VERSION = "8";
    private static final String FIELD_CUSTOM_LAYOUT = "9";
    private static final String FIELD_SESSION_EXTRAS = "b";

    public final int libraryVersion;
    public final int sessionInterfaceVersion;
    public final SessionStub sessionStub;
    public final PendingIntent sessionActivity;
    public final List<CommandButton> customLayout;
    public final SessionCommands sessionCommands;
    public final Player.Commands playerCommandsFromSession;
    public final Player.Commands playerCommandsFromPlayer;
    public final Bundle tokenExtras;
    public final Bundle sessionExtras;
    public final Object playerInfo;

    /**
     * References are stored as given, with no copying, so later changes to the passed list or
     * bundles show in this object.
     */
    public SessionConnectionState(int libraryVersion, int sessionInterfaceVersion, SessionStub sessionStub,
                                  PendingIntent sessionActivity, List<CommandButton> customLayout,
                                  SessionCommands sessionCommands, Player.Commands playerCommandsFromSession,
                                  Player.Commands playerCommandsFromPlayer, Bundle tokenExtras,
                                  Bundle sessionExtras, Object playerInfo) {
        this.libraryVersion = libraryVersion;
        this.sessionInterfaceVersion = sessionInterfaceVersion;
        this.sessionStub = sessionStub;
        this.sessionActivity = sessionActivity;
        this.customLayout = customLayout;
        this.sessionCommands = sessionCommands;
        this.playerCommandsFromSession = playerCommandsFromSession;
        this.playerCommandsFromPlayer = playerCommandsFromPlayer;
        this.tokenExtras = tokenExtras;
        this.sessionExtras = sessionExtras;
        this.playerInfo = playerInfo;
    }

    /** The state as a bundle for a controller speaking the given interface version. */
    public Bundle toBundle(int controllerInterfaceVersion) {
        Bundle bundle = new Bundle();
        bundle.putInt(FIELD_LIBRARY_VERSION, libraryVersion);
        bundle.putInt(FIELD_SESSION_INTERFACE_VERSION, sessionInterfaceVersion);
        bundle.putParcelable(FIELD_SESSION_ACTIVITY, sessionActivity);
        // customLayout must be non-null here; an empty layout writes no key at all, so a reader
        // sees the key missing rather than an empty list.
        if (!customLayout.isEmpty()) {
            ArrayList<Bundle> buttons = new ArrayList<>();
            for (CommandButton button : customLayout) {
                buttons.add(button.toBundle());
            }
            bundle.putParcelableArrayList(FIELD_CUSTOM_LAYOUT, buttons);
        }
        // sessionCommands and both Player.Commands must be non-null because toBundle is called on
        // each.
        bundle.putBundle(FIELD_SESSION_COMMANDS, sessionCommands.toBundle());
        bundle.putBundle(FIELD_PLAYER_COMMANDS_FROM_SESSION, playerCommandsFromSession.toBundle());
        bundle.putBundle(FIELD_PLAYER_COMMANDS_FROM_PLAYER, playerCommandsFromPlayer.toBundle());
        // Null extras are accepted and stored as null under their keys.
        bundle.putBundle(FIELD_TOKEN_EXTRAS, tokenExtras);
        bundle.putBundle(FIELD_SESSION_EXTRAS, sessionExtras);
        return bundle;
    }
}
