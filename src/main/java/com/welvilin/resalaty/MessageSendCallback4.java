package com.welvilin.resalaty;

import unnamed.Call;
import unnamed.ApiResponse2;
import unnamed.ResponseListener;
import unnamed.ResultWrapper;
import unnamed.ToastHelper;
import unnamed.Objects2;

// نتيجة إرسال رسالة: عند النجاح يُشغَّل صوت الإرسال وتُحدَّث القائمة
public final class MessageSendCallback4 implements ResponseListener {
    final MessagesActivity activity;

    public MessageSendCallback4(MessagesActivity activity) { this.activity = activity; }

    @Override public void onSuccess(Call call, ResultWrapper ws) {
        ApiResponse2 body = (ApiResponse2) ws.body;
        // Nothing is done once the activity is finishing or destroyed, so a late reply never plays
        // sound, reloads or toasts on a dead screen.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // Only an exact "success" status counts. A null body or any other status shows the
            // server message, or the fallback text when there is none.
            if (Objects2.areEqual(body != null ? body.getStatus() : null, "success")) {
                SoundPlayer.playSentSound(activity);
                activity.reloadMessages(true, false);
            } else {
                String message = body != null ? body.getMessage() : null;
                ToastHelper.show(AuthPrompt.INSTANCE, activity, message != null ? message : "تعذّر الإرسال", 0);
            }
        }
    }
    @Override public void onError(Call call, Throwable t) {
        ToastHelper.show(AuthPrompt.INSTANCE, activity, "لا اتصال", 0);
    }
}
