/*
 * Builds a platform `MediaBrowser` for a given service component. Its root hints carry client
 * version 1 and this process's id. The constructor links the supplied holder back to this
 * connection before creating the browser, and the holder's callback must already be set.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Messenger;
import android.os.Process;

import java.util.Objects;

public class MediaBrowserConnection {
    public final Context context;
    public final KeyEventHandler handler = new KeyEventHandler(this);
    public final SequenceCounter connectionCallbacks = new SequenceCounter(0);
    public final MediaBrowser mediaBrowser;
    public MediaControllerState mediaBrowserHolder;
    public Messenger serviceMessenger;
    public ControllerHolder serviceCallbacks;
    public final Bundle rootHints;

    public MediaBrowserConnection(Context context, ComponentName componentName, CryptoHolder cryptoHolder) {
        this.context = context;
        Bundle bundle = new Bundle();
        // The same `Bundle` is kept in `rootHints` and passed to the browser, so both refer to one
        // hints object.
        this.rootHints = bundle;
        bundle.putInt("extra_client_version", 1);
        bundle.putInt("extra_calling_pid", Process.myPid());
        // Assigned before the browser is built, so the holder already points at this connection
        // when its callback is handed over.
        cryptoHolder.connection = this;
        // `requireNonNull` throws if the holder has no callback, and the constructor then fails
        // with no browser created.
        this.mediaBrowser = new MediaBrowser(context, componentName, (BrowserConnectionCallback) Objects.requireNonNull(cryptoHolder.callback), bundle);
    }
}
