package com.welvilin.resalaty;

import unnamed.ApiResponse2;
import unnamed.TextUtil;
import unnamed.h60;
import unnamed.u80;
import unnamed.ws4;

/** Question send callback: on success plays the sent sound and reloads the messages. */
public final class MessageSendCallback5 implements u80 {
    final MessagesActivity messagesActivity;
    public MessageSendCallback5(MessagesActivity messagesActivity) { this.messagesActivity = messagesActivity; }

    @Override public void j(h60 call, Throwable t) {
        TextUtil.toast(Snackbar.INSTANCE, messagesActivity, "لا اتصال", 0);
    }
    @Override public void w(h60 call, ws4 response) {
        ApiResponse2 res = (ApiResponse2) response.b;
        // After the activity starts finishing, the response is dropped: no sound, no reload and no
        // toast.
        if (messagesActivity.isFinishing() || messagesActivity.isDestroyed()) return;
        if (res != null && "success".equals(res.getStatus())) {
            SoundPlayer.playSentSound(messagesActivity);
            messagesActivity.reloadMessages(true, false);
        } else {
            // The server message takes priority; the fixed text is used only when the body or its
            // message is null.
            TextUtil.toast(Snackbar.INSTANCE, messagesActivity,
                    res != null && res.getMessage() != null ? res.getMessage() : "تعذّر إرسال السؤال", 0);
        }
    }
}
