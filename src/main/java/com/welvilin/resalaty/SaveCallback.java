/*
 * Handles the reply to saving a reaction on the messages screen: a failure shows a toast and
 * refreshes the reactions, and a response is ignored.
 */
package com.welvilin.resalaty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.TextUtil;

public final class SaveCallback implements Callback {
    final MessagesActivity activity;

    public SaveCallback(MessagesActivity messagesActivity) {
        this.activity = messagesActivity;
    }

    /**
     * Skips everything once the activity is finishing or destroyed; otherwise it shows a short
     * toast and then calls refreshReactions with both flags false.
     */
    @Override
    public final void onFailure(Call call, Throwable th) {
        MessagesActivity messagesActivity = this.activity;
        if (messagesActivity.isFinishing() || messagesActivity.isDestroyed()) {
            return;
        }
        TextUtil.showToastFromActivity(Snackbar.INSTANCE, messagesActivity, "تعذّر حفظ التفاعل", 0);
        messagesActivity.refreshReactions(false, false);
    }

    @Override
    public final void onResponse(Call call, Response resultWrapper) {
    }
}
