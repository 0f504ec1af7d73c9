/*
 * Runnable that handles one client's connect request to a media browser service. It removes any
 * existing connection keyed by the client's messenger binder. It then asks the service for a root
 * while currentConnection points at a new ClientConnection for this client. With no root, it sends
 * the client a failure message. Otherwise it stores the connection, links it to the binder's death
 * and, when the service has controller state, sends the connect request.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public final class ServiceConnectTask implements Runnable {
    public final ControllerHolder holder;
    public final MultiRoleHandler callbacks;
    public final String packageName;
    public final Bundle rootHints;
    public final int pid;
    public final int uid;

    public ServiceConnectTask(int pid, int uid, ControllerHolder controllerHolder, MultiRoleHandler multiRoleHandler, Bundle bundle, String packageName) {
        this.holder = controllerHolder;
        this.callbacks = multiRoleHandler;
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
        this.rootHints = bundle;
    }

    @Override
    public final void run() {
        MultiRoleHandler multiRoleHandler = this.callbacks;
        IBinder asBinder = ((Messenger) multiRoleHandler.target).getBinder();
        ControllerHolder controllerHolder = this.holder;
        ((BrowserService) controllerHolder.service).connections.remove(asBinder);
        BrowserService host = (BrowserService) controllerHolder.service;
        int pid = this.pid;
        int uid = this.uid;
        String pkg = this.packageName;
        ClientConnection connection = new ClientConnection(host, pkg, pid, uid, multiRoleHandler);
        // currentConnection is set only for the duration of getRoot, so that call sees this client
        // and later code does not.
        host.currentConnection = connection;
        MultiRoleHandler root = host.getRoot(this.rootHints);
        host.currentConnection = null;
        if (root == null) {
            Log.i("MBServiceCompat", "No root for client " + pkg + " from service " + ServiceConnectTask.class.getName());
            try {
                // Message code 2 is the connect-failed message. A RemoteException while sending it
                // is only logged.
                multiRoleHandler.sendMessage(2, null);
                return;
            } catch (RemoteException unused) {
                Log.w("MBServiceCompat", "Calling onConnectFailed() failed. Ignoring. pkg=".concat(pkg));
                return;
            }
        }
        try {
            host.connections.put(asBinder, connection);
            // If the client binder is already dead, linkToDeath throws RemoteException, and the
            // catch removes the entry just added.
            asBinder.linkToDeath(connection, 0);
            MediaControllerState mediaControllerState = host.controllerState;
            if (mediaControllerState != null) {
                // root.target is cast to Bundle and sent with the controller state. With no
                // controller state, the client stays registered but receives nothing here.
                multiRoleHandler.sendConnectRequest(mediaControllerState, (Bundle) root.target);
            }
        } catch (RemoteException unused2) {
            Log.w("MBServiceCompat", "Calling onConnect() failed. Dropping client. pkg=".concat(pkg));
            host.connections.remove(asBinder);
        }
    }
}
