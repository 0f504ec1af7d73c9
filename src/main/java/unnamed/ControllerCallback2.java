package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Library internal (media3 session): the callback side of a connected controller, as the session
 * sees it. The session answers a connection request with onConnected (sequence number and the
 * connection state bundle) or onDisconnected.
 */
public interface ControllerCallback2 extends IInterface {
    void onConnected(int sequence, Bundle connectionState) throws RemoteException;

    void onDisconnected() throws RemoteException;
}
