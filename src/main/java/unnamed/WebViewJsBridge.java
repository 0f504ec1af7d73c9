/*
 * JavaScript interface for a WebView that renders math. Calls to ready and height from the page
 * arrive on a WebView background thread, so both post runnables to the MathView's UI-thread
 * handler.
 */
package unnamed;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.welvilin.resalaty.MathView;

public final class WebViewJsBridge {
    final MathView mathView;
    final WebView webView;

    @JavascriptInterface
    public final void ready() {
        Handler handler = MathView.getUiHandler(this.mathView);
        handler.post(new RunnableTask(16, this.mathView));
    }

    @JavascriptInterface
    public final void height(int i) {
        Handler handler = MathView.getUiHandler(this.mathView);
        // The reported height travels with the WebView to a runnable that runs on the UI thread.
        handler.post(new SwitchRunnable2(i, this.webView));
    }

    public WebViewJsBridge(MathView mathView, WebView webView) {
        this.mathView = mathView;
        this.webView = webView;
    }
}
