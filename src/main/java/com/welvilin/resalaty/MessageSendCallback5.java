/*
 * Handles the result of sending a question from the messages screen. A response whose status is
 * "success" plays the sent sound and reloads the message list. A failed call or any other response
 * shows a short message instead.
 */
package com.welvilin.resalaty;

import unnamed.ApiResponse2;
import unnamed.TextUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Question send callback: on success plays the sent sound and reloads the messages. */
public final class MessageSendCallback5 implements Callback {
    final MessagesActivity messagesActivity;
    public MessageSendCallback5(MessagesActivity messagesActivity) { this.messagesActivity = messagesActivity; }

    @Override public void onFailure(Call call, Throwable t) {
        TextUtil.toast(Snackbar.INSTANCE, messagesActivity, "لا اتصال", 0);
    }
    @Override public void onResponse(Call call, Response response) {
        ApiResponse2 res = (ApiResponse2) response.body();
        // This check runs after the body is read, so a finishing or destroyed activity gets no
        // sound, no reload and no message.
        if (messagesActivity.isFinishing() || messagesActivity.isDestroyed()) return;
        if (res != null && "success".equals(res.getStatus())) {
            SoundPlayer.playSentSound(messagesActivity);
            messagesActivity.reloadMessages(true, false);
        } else {
            // Shows the server's own message when the body carries one; otherwise it falls back to
            // a fixed text.
            TextUtil.toast(Snackbar.INSTANCE, messagesActivity,
                    res != null && res.getMessage() != null ? res.getMessage() : "تعذّر إرسال السؤال", 0);
        }
    }
}
