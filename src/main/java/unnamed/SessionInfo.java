/*
 * Holds a media session's binder, activity intent, custom button layout, command sets, extras and
 * player info, and converts them to and from a Bundle keyed by short base-36 strings. fromBundle
 * fills a default for each absent optional entry and returns an attached in-process object
 * directly when one is present. toBundle writes each field back, passing the player info through a
 * filter built from the command sets.
 */
package unnamed;

import androidx.media3.session.CommandButton;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionCommands;
import androidx.media3.common.Player;
import androidx.media3.common.util.BundleCollectionUtil;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class SessionInfo {

    /**
     * Set in fromBundle to the local IMediaSession when the binder belongs to this process, and
     * otherwise to a Stub proxy around the remote binder.
     */
    public final androidx.media3.session.IMediaSession sessionBinder;
    public final PendingIntent sessionActivity;
    public final int interfaceVersion;
    public final ImmutableList customLayout;
    public final SessionCommands availableCommands;
    public final Player.Commands sessionCommands;
    public final Player.Commands libraryCommands;
    public final Bundle sessionExtras;
    public final Bundle tokenExtras;
    public final MediaItemInfo playerInfo;
    public final int libraryVersion;

    public SessionInfo(int interfaceVersion, int libraryVersion,
                       androidx.media3.session.IMediaSession sessionBinder,
                       PendingIntent sessionActivity,
                       ImmutableList customLayout,
                       SessionCommands availableCommands,
                       Player.Commands sessionCommands,
                       Player.Commands libraryCommands,
                       Bundle sessionExtras,
                       Bundle tokenExtras,
                       MediaItemInfo playerInfo) {
        this.interfaceVersion = interfaceVersion;
        this.libraryVersion = libraryVersion;
        this.sessionBinder = sessionBinder;
        this.sessionActivity = sessionActivity;
        this.customLayout = customLayout;
        this.availableCommands = availableCommands;
        this.sessionCommands = sessionCommands;
        this.libraryCommands = libraryCommands;
        this.sessionExtras = sessionExtras;
        this.tokenExtras = tokenExtras;
        this.playerInfo = playerInfo;
    }

    /**
     * Only the binder entry is mandatory; each other entry falls back to a default when the bundle
     * lacks it.
     */
    public static SessionInfo fromBundle(Bundle bundle) {
        IBinder legacy = bundle.getBinder(LEGACY_BINDER_KEY);
        // A LocalBinder2 under the legacy key skips all parsing and returns its stored SessionInfo
        // unchanged. toBundle never writes this key.
        if (legacy instanceof LocalBinder2) {
            return ((LocalBinder2) legacy).service;
        }
        // Both versions default to 0 when missing. libVersion is passed to the CommandButton and
        // MediaItemInfo parsers, so their parsing depends on the version the bundle carries.
        int interfaceVersion = bundle.getInt(VERSION_KEY, 0);
        int libVersion = bundle.getInt(LIBRARY_VERSION_KEY, 0);
        IBinder binder = bundle.getBinder(BINDER_KEY);
        // A bundle without a binder fails here with NullPointerException.
        Objects.requireNonNull(binder);

        PendingIntent activity = (PendingIntent) bundle.getParcelable(ACTIVITY_KEY);

        List<Bundle> customParcels = bundle.getParcelableArrayList(CUSTOM_LAYOUT_KEY);
        ImmutableList customLayout;
        if (customParcels != null) {
            ArrayBuilder2 cb = ImmutableList.builder();
            for (int i = 0; i < customParcels.size(); i++) {
                Bundle entry = customParcels.get(i);
                // A null entry inside the layout list also throws rather than being skipped.
                Objects.requireNonNull(entry);
                cb.append(CommandButton.fromBundle(entry, libVersion));
            }
            customLayout = cb.build();
        } else {
            customLayout = ImmutableArray.EMPTY;
        }

        Bundle commandsBundle = bundle.getBundle(COMMANDS_KEY);
        SessionCommands availableCommands = commandsBundle != null
                ? SessionCommands.fromBundle(commandsBundle) : SessionCommands.EMPTY;

        Bundle libCmdsBundle = bundle.getBundle(LIBRARY_COMMANDS_KEY);
        Player.Commands libraryCommands = libCmdsBundle != null
                ? Player.Commands.fromBundle(libCmdsBundle) : Player.Commands.EMPTY;

        Bundle sessCmdsBundle = bundle.getBundle(SESSION_COMMANDS_KEY);
        Player.Commands sessionCommands = sessCmdsBundle != null
                ? Player.Commands.fromBundle(sessCmdsBundle) : Player.Commands.EMPTY;

        Bundle sessionExtras = bundle.getBundle(SESSION_EXTRAS_KEY);
        Bundle tokenExtras = bundle.getBundle(TOKEN_EXTRAS_KEY);

        Bundle playerInfoBundle = bundle.getBundle(PLAYER_INFO_KEY);
        MediaItemInfo playerInfo = playerInfoBundle != null
                ? MediaItemInfo.fromBundle(libVersion, playerInfoBundle) : MediaItemInfo.DEFAULT;

        // Use the local session interface when available, otherwise wrap the remote binder.
        IInterface localInterface = binder.queryLocalInterface("androidx.media3.session.IMediaSession");
        androidx.media3.session.IMediaSession sessionBinder;
        if (localInterface != null && localInterface instanceof androidx.media3.session.IMediaSession) {
            sessionBinder = (androidx.media3.session.IMediaSession) localInterface;
        } else {
            sessionBinder = androidx.media3.session.IMediaSession.Stub.asInterface(binder);
        }

        // Replacing null extras with Bundle.EMPTY means an instance built by fromBundle never
        // holds null extras.
        Bundle safeSessionExtras = sessionExtras != null ? sessionExtras : Bundle.EMPTY;
        Bundle safeTokenExtras = tokenExtras != null ? tokenExtras : Bundle.EMPTY;

        return new SessionInfo(interfaceVersion, libVersion, sessionBinder,
                activity, customLayout, availableCommands,
                sessionCommands, libraryCommands,
                safeSessionExtras, safeTokenExtras, playerInfo);
    }

    /**
     * flags is only forwarded to the player info's own toBundle.
     */
    public final Bundle toBundle(int flags) {
        Bundle result = new Bundle();
        result.putInt(VERSION_KEY, interfaceVersion);
        IBinder binder = sessionBinder.asBinder();
        result.putBinder(BINDER_KEY, binder);
        result.putParcelable(ACTIVITY_KEY, sessionActivity);

        ImmutableList customLayout = this.customLayout;
        // An empty layout is left out, and fromBundle reads the missing key back as an empty list,
        // so a round trip keeps the layout empty.
        if (!customLayout.isEmpty()) {
            ArrayList parcels = BundleCollectionUtil.toBundleArrayList(customLayout, CommandButton::toBundle);
            result.putParcelableArrayList(CUSTOM_LAYOUT_KEY, parcels);
        }

        Bundle commandsBundle = new Bundle();
        ArrayList commandParcels = new ArrayList<>();
        Iterator iterator = availableCommands.commands.iterator();
        while (iterator.hasNext()) {
            commandParcels.add(((SessionCommand) iterator.next()).toBundle());
        }
        // Inside the nested commands bundle the list sits under key "0". This is the same string
        // as VERSION_KEY, but it does not clash because it lives in a separate Bundle.
        commandsBundle.putParcelableArrayList(Integer.toString(0, 36), commandParcels);
        result.putBundle(COMMANDS_KEY, commandsBundle);
        result.putBundle(SESSION_COMMANDS_KEY, sessionCommands.toBundle());
        result.putBundle(LIBRARY_COMMANDS_KEY, libraryCommands.toBundle());
        result.putBundle(SESSION_EXTRAS_KEY, sessionExtras);
        result.putBundle(TOKEN_EXTRAS_KEY, tokenExtras);

        // Before serialisation the player info goes through filterByCommands, using the result of
        // combineCommands over both command sets, so what is written depends on those commands.
        Player.Commands combinedCommands = PlayerState.combineCommands(sessionCommands, libraryCommands);
        Bundle playerInfoBundle = playerInfo.filterByCommands(combinedCommands, false, false).toBundle(flags);
        result.putBundle(PLAYER_INFO_KEY, playerInfoBundle);
        result.putInt(LIBRARY_VERSION_KEY, libraryVersion);
        return result;
    }

    public static final String VERSION_KEY;
    public static final String BINDER_KEY;
    public static final String ACTIVITY_KEY;
    public static final String CUSTOM_LAYOUT_KEY;
    public static final String COMMANDS_KEY;
    public static final String SESSION_COMMANDS_KEY;
    public static final String LIBRARY_COMMANDS_KEY;
    public static final String SESSION_EXTRAS_KEY;
    public static final String TOKEN_EXTRAS_KEY;
    public static final String PLAYER_INFO_KEY;
    public static final String LIBRARY_VERSION_KEY;
    public static final String LEGACY_BINDER_KEY;

    static {
        VERSION_KEY = Integer.toString(0, 36);
        BINDER_KEY = Integer.toString(1, 36);
        ACTIVITY_KEY = Integer.toString(2, 36);
        CUSTOM_LAYOUT_KEY = Integer.toString(9, 36);
        COMMANDS_KEY = Integer.toString(3, 36);
        SESSION_COMMANDS_KEY = Integer.toString(4, 36);
        LIBRARY_COMMANDS_KEY = Integer.toString(5, 36);
        SESSION_EXTRAS_KEY = Integer.toString(6, 36);
        TOKEN_EXTRAS_KEY = Integer.toString(11, 36);
        PLAYER_INFO_KEY = Integer.toString(7, 36);
        LIBRARY_VERSION_KEY = Integer.toString(8, 36);
        LEGACY_BINDER_KEY = Integer.toString(10, 36);
    }
}
