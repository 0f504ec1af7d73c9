/*
 * Callback interface whose methods all have empty default bodies, so an implementer overrides only
 * the events it needs. Each method declares RemoteException, the exception for a failed Android
 * binder call, and every method except onDisconnected takes a leading int.
 */
package unnamed;

import androidx.media3.common.Player;

import androidx.media3.session.SessionResult;

import android.app.PendingIntent;
import android.os.RemoteException;

public interface PlaybackServiceCallback {
    default void onDisconnected() throws RemoteException {
    }

    default void onError(int i) throws RemoteException {
    }

    default void onCommandResult(int i, SessionResult errorResult) throws RemoteException {
    }

    default void onMetadataChanged(int i, BundledEvent bundledEvent) throws RemoteException {
    }

    default void onItemChanged(int i, Player.Commands commandAvailability) throws RemoteException {
    }

    default void onSessionActivityChanged(int i, PendingIntent pendingIntent) throws RemoteException {
    }

    default void onPlayerInfoChanged(int i, PlayerInfo playerInfo, boolean z, boolean z2, int i2) throws RemoteException {
    }

    default void onPlaybackStateChanged(int i, MediaItemInfo mediaItemInfo, Player.Commands commandAvailability, boolean z, boolean z2, int i2) throws RemoteException {
    }
}
