/*
 * The web lecture room: asks the backend for an app token (issue_app_token), then loads the
 * school's lecture_room.php page for the subject in a WebView (LectureRoomCallback). Links to other
 * hosts leave for an outside app (LectureRoomWebViewClient).
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.LectureRoomWebViewClient;

public final class LectureRoomActivity extends AppCompatActivity {
    private WebView webView;

    public static WebView getWebView(LectureRoomActivity activity) {
        return activity.webView;
    }

    /** The lecture page's own host (the backend's) stays in the WebView; a missing host too. */
    public static boolean isInternalHost(String host) {
        if (host == null) return true;
        String own = Uri.parse(ApiClient.BASE_URL).getHost();
        return host.equalsIgnoreCase(own) || host.endsWith("." + own);
    }

    /** The room's timer: each tick reloads the lecture page while the screen is still open. */
    public static final class RoomController {
        final LectureRoomActivity activity;

        public RoomController(LectureRoomActivity activity) {
            this.activity = activity;
        }

        public static void onTimer(RoomController controller) {
            LectureRoomActivity activity = controller.activity;
            if (activity.isFinishing() || activity.isDestroyed() || activity.webView == null) return;
            activity.webView.reload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityLocaleHelper.applyBeforeCreate(this);
        super.onCreate(savedInstanceState);
        ActivityLocaleHelper.applyAfterCreate(this);
        setContentView(R.layout.activity_lecture_room);
        webView = findViewById(R.id.webViewLecture);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new LectureRoomWebViewClient(this));

        int subjectId = getIntent().getIntExtra("SUBJECT_ID", 0);
        SharedPreferences sp = getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        ApiClient.getApiService().issueAppToken("issue_app_token", sp.getInt("USER_ID", 0),
                        sp.getString("USER_ROLE", "student"), sp.getString("DEVICE_ID", ""))
                .enqueue(new LectureRoomCallback(this, subjectId));
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) webView.destroy();
        super.onDestroy();
    }
}
