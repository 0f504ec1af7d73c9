/*
 * Reports the outcome of saving video metadata. On success it applies the returned data to the
 * activity and shows the caller's done text; otherwise it shows an error and asks the activity to
 * reload its metadata.
 */
package com.welvilin.resalaty;

import android.widget.Toast;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Callback;
import unnamed.VideoMetaResponse;

public final class VideoSaveCallback implements Callback {
    final VideoPlayerActivity owner;
    final String doneText;

    public VideoSaveCallback(VideoPlayerActivity owner, String doneText) {
        this.owner = owner;
        this.doneText = doneText;
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        if (owner.isFinishing() || owner.isDestroyed()) {
            return;
        }
        // Duration 1 is the value of Toast.LENGTH_LONG.
        Snackbar.INSTANCE.makeText(owner,
                "تعذّر الحفظ — تحقّق من الاتصال", 1).show();
        owner.loadVideoMeta();
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (owner.isFinishing() || owner.isDestroyed()) {
            return;
        }
        VideoMetaResponse body = (VideoMetaResponse) response.body();
        // Success needs both status "success" and non-null data; a non-2xx response gives a null
        // body from Retrofit and so lands here too.
        if (!Intrinsics.areEqual(body != null ? body.getStatus() : null, "success")
                || body.getData() == null) {
            Snackbar snackbar = Snackbar.INSTANCE;
            VideoPlayerActivity videoPlayerActivity = owner;
            String text = "تعذّر الحفظ";
            String message;
            // A server message, when present, replaces the default failure text.
            if (body != null && (message = body.getMessage()) != null) {
                text = message;
            }
            snackbar.makeText(videoPlayerActivity, text, Toast.LENGTH_LONG).show();
            owner.loadVideoMeta();
            return;
        }
        owner.applyMeta(body.getData());
        Snackbar.INSTANCE.makeText(owner, doneText, Toast.LENGTH_SHORT).show();
    }
}
