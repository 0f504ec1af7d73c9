/*
 * Keeps navigation to internal hosts inside the WebView and hands every other URL to an
 * ACTION_VIEW intent.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvilin.resalaty.LectureRoomActivity;

public final class LectureRoomWebViewClient extends WebViewClient {
    final LectureRoomActivity activity;

    public LectureRoomWebViewClient(LectureRoomActivity lectureRoomActivity) {
        this.activity = lectureRoomActivity;
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Uri url;
        Uri url2;
        String host = null;
        // With no request or URL, returning false lets the WebView handle the load itself.
        if (webResourceRequest == null || (url2 = webResourceRequest.getUrl()) == null) {
            return false;
        }
        LectureRoomActivity lectureRoomActivity = this.activity;
        if (webResourceRequest != null && (url = webResourceRequest.getUrl()) != null) {
            host = url.getHost();
        }
        // Hosts outside the lecture room are opened in an external app
        if (LectureRoomActivity.isInternalHost(host)) {
            return false;
        }
        // Returns true even when startActivity throws, for example when no app handles the URL, so
        // the WebView never loads an external host itself.
        try {
            lectureRoomActivity.startActivity(new Intent("android.intent.action.VIEW", url2));
            return true;
        } catch (Exception unused) {
            return true;
        }
    }
}
