/*
 * On start, creates a MediaBrowserLoader tied to this object and the callback, stores it in the
 * inherited service field, and calls its onCreate directly.
 */
package unnamed;

import android.service.media.MediaBrowserService;

public class MediaBrowserServiceImpl extends SdpCompletion {
    public final ServiceCallback callback;

    public MediaBrowserServiceImpl(ServiceCallback serviceCallback) {
        super(serviceCallback);
        this.callback = serviceCallback;
    }

    @Override
    public final void start() {
        MediaBrowserService service = new MediaBrowserLoader(this, this.callback);
        this.service = service;
        service.onCreate();
    }
}
