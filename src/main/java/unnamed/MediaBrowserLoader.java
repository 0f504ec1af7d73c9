/*
 * Media browser service wrapper whose onLoadChildren answers every children request by delivering
 * a null result, with the service state's browserInfo marked as current while that happens.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.service.media.MediaBrowserService;

public final class MediaBrowserLoader extends MediaBrowserServiceBase {
    public final MediaBrowserServiceImpl service;

    public MediaBrowserLoader(MediaBrowserServiceImpl mediaBrowserServiceImpl, Context context) {
        super(mediaBrowserServiceImpl, context);
        this.service = mediaBrowserServiceImpl;
    }

    @Override
    public final void onLoadChildren(String str, MediaBrowserService.Result result, Bundle bundle) {
        BundleHelper.prepare(bundle);
        BrowserServiceState state = this.service.callback;
        BrowserInfo browserInfo = state.browserInfo;
        ViewRunnable viewRunnable = new ViewRunnable(10, result);
        // currentBrowserInfo is set only around deliver, so code that runs inside it can read
        // which browser asked; it is cleared right after.
        state.currentBrowserInfo = browserInfo;
        viewRunnable.deliver(null);
        state.currentBrowserInfo = null;
        state.currentBrowserInfo = null;
    }
}
