/*
 * Runnable that answers one media browser client request through a ResultReceiver, either an item
 * lookup (mode 0) or a search (mode 1). The constructor used fixes the mode. run finds the client
 * by the binder of the callback's Messenger in the service's connection map. If the client is not
 * registered, run only logs a warning and sends nothing. Otherwise run points the service's
 * currentConnection at that client while it replies, then clears it.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.support.v4.os.ResultReceiver;
import android.util.Log;

public final class MediaBrowserResultTask implements Runnable {
    /**
     * Set only by the constructors: 0 for the four-argument form and 1 for the form that also
     * takes a Bundle.
     */
    public final int mode;
    public final ControllerHolder service;
    public final MultiRoleHandler callback;
    public final String query;
    public final ResultReceiver receiver;

    public MediaBrowserResultTask(ControllerHolder service, MultiRoleHandler callback, String query, ResultReceiver receiver) {
        this.mode = 0;
        this.service = service;
        this.callback = callback;
        this.query = query;
        this.receiver = receiver;
    }

    public MediaBrowserResultTask(ControllerHolder service, MultiRoleHandler callback, String query, Bundle extras, ResultReceiver receiver) {
        this.mode = 1;
        this.service = service;
        this.callback = callback;
        this.query = query;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        // Only mode 0 takes the lookup path; any other value is handled as a search.
        switch (this.mode) {
            case 0: {
                // callback.target must be a Messenger, because its binder is the key into the
                // connections map.
                IBinder binder = ((Messenger) this.callback.target).getBinder();
                ClientProxy client = (ClientProxy) ((BrowserService) this.service.service).connections.get(binder);
                if (client == null) {
                    Log.w("MBServiceCompat", "getMediaItem for callback that isn't registered id=" + this.query);
                } else {
                    BrowserService browserService = (BrowserService) this.service.service;
                    // currentConnection names this client only while the reply is sent, and it is
                    // set back to null straight after.
                    browserService.currentConnection = client;
                    // The flag bit is always set, so the item is reported as unavailable
                    if ((2 & 2) != 0) {
                        this.receiver.send(-1, null);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("media_item", null);
                        this.receiver.send(0, bundle);
                    }
                    browserService.currentConnection = null;
                }
                return;
            }
            default: {
                IBinder binder = ((Messenger) this.callback.target).getBinder();
                ClientProxy client = (ClientProxy) ((BrowserService) this.service.service).connections.get(binder);
                if (client == null) {
                    Log.w("MBServiceCompat", "search for callback that isn't registered query=" + this.query);
                } else {
                    BrowserService browserService = (BrowserService) this.service.service;
                    browserService.currentConnection = client;
                    // A search replies with result code -1 and a null bundle, so the receiver gets
                    // no result data.
                    this.receiver.send(-1, null);
                    browserService.currentConnection = null;
                }
                return;
            }
        }
    }
}
