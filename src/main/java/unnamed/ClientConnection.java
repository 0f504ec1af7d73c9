package unnamed;

import android.os.IBinder;
import android.os.Messenger;

/**
 * Library internal: a registered media-browser client kept in BrowserService.connections, keyed by
 * its callback messenger's binder. When that binder dies the entry is dropped on the service's
 * handler.
 */
public final class ClientConnection extends ClientProxy implements IBinder.DeathRecipient {
    public final BrowserService host;

    public ClientConnection(BrowserService host, String packageName, int pid, int uid, MultiRoleHandler callbacks) {
        super(packageName, pid, uid, callbacks);
        this.host = host;
    }

    @Override
    public void binderDied() {
        host.handler.post(() -> {
            IBinder binder = ((Messenger) ((MultiRoleHandler) callbacks).target).getBinder();
            host.connections.remove(binder);
        });
    }
}
