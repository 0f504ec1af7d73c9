/*
 * When run, binds a client's Messenger binder to a fresh ClientConnection in
 * BrowserService.connections. It drops the binder's old entry, consumes the first pending
 * connection whose uid equals clientId, and links the new connection to the binder's death.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.util.Iterator;

public final class BrowserConnectTask implements Runnable {
    public final ControllerHolder controller;
    public final MultiRoleHandler messenger;
    public final int clientId;
    public final String clientPackage;
    public final int limit;

    public BrowserConnectTask(int pid, int uid, ControllerHolder controller, MultiRoleHandler callbacks, Bundle bundle, String str) {
        this.controller = controller;
        this.messenger = callbacks;
        this.clientId = pid;
        this.clientPackage = str;
        this.limit = uid;
    }

    public final void run() {
        IBinder binder = ((Messenger) this.messenger.target).getBinder();
        ((BrowserService) this.controller.service).connections.remove(binder);
        BrowserService service = (BrowserService) this.controller.service;
        Iterator it = service.pendingConnections.iterator();
        ClientConnection connection = null;
        while (it.hasNext()) {
            ClientProxy pending = (ClientProxy) it.next();
            if (pending.uid != this.clientId) {
                continue;
            }
            // Without a package or a positive limit, the pending connection's own values are reused
            if (TextUtils.isEmpty(this.clientPackage) || this.limit <= 0) {
                connection = new ClientConnection(service, pending.packageName, pending.pid, pending.uid, this.messenger);
            }
            // The matching pending entry is removed even when its values go unused, so each one is
            // consumed by at most one connect.
            it.remove();
            break;
        }
        if (connection == null) {
            // Covers both no matching pending entry and a match where the task has its own package
            // and a positive limit.
            connection = new ClientConnection(service, this.clientPackage, this.limit, this.clientId, this.messenger);
        }
        service.connections.put(binder, connection);
        try {
            // If the binder is already dead, the connection stays in the map and only a warning is
            // logged.
            binder.linkToDeath(connection, 0);
        } catch (RemoteException unused) {
            Log.w("MBServiceCompat", "IBinder is already dead.");
        }
    }
}
