/*
 * Returns true for every URL, so the WebView itself loads no navigated link.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlBlockingWebViewClient extends WebViewClient {
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }
}
