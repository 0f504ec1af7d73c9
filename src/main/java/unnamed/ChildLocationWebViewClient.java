/*
 * Runs when a page finishes loading in the activity's WebView. It marks the page loaded, tells the
 * activity it is ready, then runs any script the activity queued before the load.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvilin.resalaty.ChildLocationActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ChildLocationWebViewClient extends WebViewClient {

    final ChildLocationActivity activity;

    public ChildLocationWebViewClient(ChildLocationActivity childactivity) {
        super();
        activity = childactivity;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        ChildLocationActivity.markPageLoaded(activity);
        activity.onPageReady();
        // The queued script is cleared only after evaluateJavascript is called. If the web
        // property was never set, Kotlin's uninitialized-property exception for "web" is thrown
        // instead.
        String script = ChildLocationActivity.getPendingScript(activity);
        if (script != null) {
            ChildLocationActivity childlocationactivity = activity;
            WebView web = ChildLocationActivity.getWeb(childlocationactivity);
            if (web == null) {
                Intrinsics.throwUninitializedPropertyAccessException("web");
                throw null;
            }
            web.evaluateJavascript(script, null);
            ChildLocationActivity.clearPendingScript(childlocationactivity);
        }
    }
}
