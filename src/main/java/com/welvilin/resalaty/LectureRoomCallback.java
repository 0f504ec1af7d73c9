/*
 * Handles the token request for opening a lecture room. A blank or missing token, or a network
 * failure, shows a long message and closes the activity. A valid token loads the lecture room page
 * into the activity's WebView. Both paths first return early if the activity is finishing or
 * destroyed, so a late reply never touches a closed screen.
 */
package com.welvilin.resalaty;

import android.net.Uri;
import android.webkit.WebView;
import android.widget.Toast;

import retrofit2.Call;
import unnamed.TokenResponse;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.text.StringsKt;

public final class LectureRoomCallback implements Callback {
    final LectureRoomActivity owner;

    final int subjectId;

    public LectureRoomCallback(LectureRoomActivity owner, int subjectId) {
        this.owner = owner;
        this.subjectId = subjectId;
    }

    @Override public void onFailure(Call call, Throwable t) {
        if (owner.isFinishing() || owner.isDestroyed()) return;
        Snackbar.makeText(owner, "تعذّر الاتصال — تحقّق من الإنترنت", Toast.LENGTH_LONG).show();
        owner.finish();
    }

    @Override public void onResponse(Call call, Response response) {
        if (this.owner.isFinishing() || this.owner.isDestroyed()) return;

        TokenResponse body = (TokenResponse) response.body();
        String token = body != null ? body.getToken() : null;
        // isBlank also rejects whitespace-only tokens, so " " counts as missing.
        if (token == null || StringsKt.isBlank(token)) {
            Snackbar.makeText(this.owner, "تعذّر فتح المحاضرة — سجّل الدخول من جديد", Toast.LENGTH_LONG).show();
            this.owner.finish();
            return;
        }

        WebView webView = LectureRoomActivity.getWebView(this.owner);
        // The base URL comes from the resalaty.backend system property, with a built-in default.
        // Subject 7 gives "lecture_room.php?subject_id=7&t=" followed by the token, which is
        // URI-encoded so that characters like & or = cannot break the query.
        webView.loadUrl(System.getProperty("resalaty.backend", "https://portal.example/") + "lecture_room.php?subject_id=" + this.subjectId + "&t=" + Uri.encode(token));
    }

}
