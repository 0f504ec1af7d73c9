package com.welvilin.resalaty;

import unnamed.ApiResponse;
import unnamed.ChatMessageData;
import unnamed.Objects2;
import unnamed.ResponseListener;
import unnamed.TextUtil;
import unnamed.h60;
import unnamed.ws4;

/**
 * Handles the reply to deleting one message.
 */
public final class DeleteCallback implements ResponseListener {

    final MessagesActivity activity;
    final ChatMessageData message;

    public DeleteCallback(MessagesActivity activity, ChatMessageData message) {
        this.activity = activity;
        this.message = message;
    }


    @Override
    public final void onSuccess(h60 call, ws4 response) {
        ApiResponse apiResponse = (ApiResponse) response.b;
        // The id leaves the deleting set before the lifecycle check, so it is cleared even if the
        // activity is gone.
        MessagesActivity.getDeletingIds(activity).remove(message.getId());
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (!Objects2.equals(apiResponse != null ? apiResponse.getStatus() : null, "success")) {
            TextUtil.showToastFromActivity(AuthPrompt.INSTANCE, activity, (apiResponse == null || (apiResponse.getMessage()) == null) ? "تعذّر الحذف" : apiResponse.getMessage(), 0);
        }
        // The list reloads after failure too, not only after success.
        activity.reloadMessages(false, false);
    }


    @Override
    public final void onError(h60 call, Throwable th) {
        MessagesActivity.getDeletingIds(activity).remove(message.getId());
        if (activity.isFinishing() || activity.isDestroyed()) return;
        TextUtil.showToastFromActivity(AuthPrompt.INSTANCE, activity, "لا اتصال — لم تُحذف", 0);
        // With no connection, the list is only re-rendered, not reloaded.
        activity.renderMessages(false);
    }
}
