/*
 * Runs as a Runnable that drops a client connection from a BrowserService. The key is the IBinder
 * of the Messenger held by the owner handler. When a record was stored under that key, it is also
 * detached as a death recipient. The kind decides which binder it is detached from.
 */
package unnamed;

import android.os.IBinder;
import android.os.Messenger;

public final class DeathRecipientRemover implements Runnable {

    public final int kind;
    /**
     * Holds the BrowserService, whose connections map is keyed by client binder.
     */
    public final ControllerHolder target;
    /**
     * Its target field is the Messenger whose binder identifies the connection.
     */
    public final MultiRoleHandler owner;

    public DeathRecipientRemover(ControllerHolder clientCallback, MultiRoleHandler multiRoleHandler, int kind) {
        this.kind = kind;
        this.target = clientCallback;
        this.owner = multiRoleHandler;
    }

    @Override
    public final void run() {
        ControllerHolder target = this.target;
        MultiRoleHandler owner = this.owner;
        switch (this.kind) {
            case 0: {
                // The Messenger's binder is the map key, so the same client always maps to the
                // same record.
                IBinder iBinder = ((Messenger) owner.target).getBinder();
                ClientConnection record = (ClientConnection) ((BrowserService) target.service).connections.remove(iBinder);
                // A null record means the connection was already removed, and nothing is unlinked.
                if (record != null) {
                    // Kind 0 unlinks through the record's own callbacks handler rather than the
                    // key binder.
                    MultiRoleHandler client = (MultiRoleHandler) record.callbacks;
                    client.getClass();
                    ((Messenger) client.target).getBinder().unlinkToDeath(record, 0);
                }
                return;
            }
            default: {
                IBinder iBinder = ((Messenger) owner.target).getBinder();
                ClientConnection record = (ClientConnection) ((BrowserService) target.service).connections.remove(iBinder);
                if (record != null) {
                    // The default kind unlinks the record from the same binder that served as the
                    // map key; flag 0 is the standard unlinkToDeath flag.
                    iBinder.unlinkToDeath(record, 0);
                }
                return;
            }
        }
    }
}
