package com.welvilin.resalaty;

import unnamed.Call;
import unnamed.ResponseListener;
import unnamed.ResultWrapper;
import unnamed.TextUtil;

/**
 * Handles saving a reaction; only failure is acted on.
 */
public final class SaveCallback implements ResponseListener {
    final MessagesActivity activity;

    public SaveCallback(MessagesActivity messagesActivity) {
        this.activity = messagesActivity;
    }

    @Override
    public final void onError(Call call, Throwable th) {
        MessagesActivity messagesActivity = this.activity;
        // Skipped when the activity is gone. Otherwise a toast is shown and the reactions are
        // reloaded.
        if (messagesActivity.isFinishing() || messagesActivity.isDestroyed()) {
            return;
        }
        TextUtil.showToastFromActivity(Snackbar.INSTANCE, messagesActivity, "تعذّر حفظ التفاعل", 0);
        messagesActivity.refreshReactions(false, false);
    }

    @Override
    public final void onSuccess(Call call, ResultWrapper resultWrapper) {
    }
}
