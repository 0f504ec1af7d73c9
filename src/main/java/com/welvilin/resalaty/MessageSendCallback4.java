/*
 * Retrofit callback for a message send: on a "success" status it plays the sent sound and reloads
 * the list, otherwise it shows a toast with the server's message.
 */
package com.welvilin.resalaty;

import retrofit2.Call;
import unnamed.ApiResponse2;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

// نتيجة إرسال رسالة: عند النجاح يُشغَّل صوت الإرسال وتُحدَّث القائمة
public final class MessageSendCallback4 implements Callback {
    final MessagesActivity activity;

    public MessageSendCallback4(MessagesActivity activity) { this.activity = activity; }

    @Override public void onResponse(Call call, Response ws) {
        ApiResponse2 body = (ApiResponse2) ws.body();
        // UI work is skipped once the activity is finishing or destroyed, because the response can
        // come back after the screen has gone.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // A null body, as Retrofit gives for error responses, makes the status null; areEqual
            // handles that, so the call falls into the error branch.
            if (Intrinsics.areEqual(body != null ? body.getStatus() : null, "success")) {
                SoundPlayer.playSentSound(activity);
                activity.reloadMessages(true, false);
            } else {
                String message = body != null ? body.getMessage() : null;
                // When there is no server message, a fixed Arabic "could not send" text is shown.
                AppToast.show(activity, message != null ? message : "تعذّر الإرسال");
            }
        }
    }
    @Override public void onFailure(Call call, Throwable t) {
        AppToast.show(activity, "لا اتصال");
    }
}
