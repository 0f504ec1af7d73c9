package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.support.v4.os.ResultReceiver;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Library internal: a media-browser client request run on the service handler. Kind 0 adds a
 * subscription (media id, callback token and options) to the registered client; kind 1 answers a
 * custom action, which this service does not support, with result -1.
 */
public final class BrowserRequestTask implements Runnable {
    public final int kind;
    public final ControllerHolder stub;
    public final MultiRoleHandler callbacks;
    public final String id;
    public final IBinder token;
    public final Bundle extras;
    public final ResultReceiver receiver;

    public BrowserRequestTask(ControllerHolder stub, MultiRoleHandler callbacks, String mediaId, IBinder token, Bundle options, int kind) {
        this.kind = kind;
        this.stub = stub;
        this.callbacks = callbacks;
        this.id = mediaId;
        this.token = token;
        this.extras = options;
        this.receiver = null;
    }

    public BrowserRequestTask(ControllerHolder stub, MultiRoleHandler callbacks, String action, Bundle extras, ResultReceiver receiver) {
        this.kind = 1;
        this.stub = stub;
        this.callbacks = callbacks;
        this.id = action;
        this.token = null;
        this.extras = extras;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        IBinder binder = ((Messenger) callbacks.target).getBinder();
        BrowserService service = (BrowserService) stub.service;
        ClientProxy client = (ClientProxy) service.connections.get(binder);
        if (kind == 0) {
            if (client == null) {
                Log.w("MBServiceCompat", "addSubscription for callback that isn't registered id=" + id);
                return;
            }
            List list = (List) client.subscriptions.get(id);
            if (list == null) {
                list = new ArrayList();
            }
            // The same token with equal options is subscribed only once.
            for (Object item : list) {
                BinderEntry entry = (BinderEntry) item;
                if (entry.token == token && sameOptions(entry.options, extras)) {
                    return;
                }
            }
            list.add(new BinderEntry(token, extras));
            client.subscriptions.put(id, list);
            return;
        }
        if (client == null) {
            Log.w("MBServiceCompat", "sendCustomAction for callback that isn't registered action=" + id + ", extras=" + extras);
            return;
        }
        service.currentConnection = client;
        receiver.send(-1, null);
        service.currentConnection = null;
    }

    /** Options match when both are absent or both give the same page and page size. */
    private static boolean sameOptions(Bundle a, Bundle b) {
        if (a == b) {
            return true;
        }
        int pageA = a == null ? -1 : a.getInt("android.media.browse.extra.PAGE", -1);
        int pageB = b == null ? -1 : b.getInt("android.media.browse.extra.PAGE", -1);
        int sizeA = a == null ? -1 : a.getInt("android.media.browse.extra.PAGE_SIZE", -1);
        int sizeB = b == null ? -1 : b.getInt("android.media.browse.extra.PAGE_SIZE", -1);
        return pageA == pageB && sizeA == sizeB;
    }
}
