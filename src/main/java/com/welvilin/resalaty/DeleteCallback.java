/*
 * Handles the server's reply to deleting one chat message. Both outcomes first drop the message id
 * from the activity's set of in-flight deletions, then stop if the activity is finishing or
 * destroyed. An answer whose status is not "success" shows the server's message or a fallback
 * toast, and then the whole list is reloaded. A network failure shows a no-connection toast and
 * only redraws the current list.
 */
package com.welvilin.resalaty;

import android.widget.Toast;
import unnamed.ApiResponse;
import unnamed.ChatMessageData;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public final class DeleteCallback implements Callback {

    final MessagesActivity activity;
    final ChatMessageData message;

    public DeleteCallback(MessagesActivity activity, ChatMessageData message) {
        this.activity = activity;
        this.message = message;
    }


    @Override
    public final void onResponse(Call call, Response response) {
        ApiResponse apiResponse = (ApiResponse) response.body();
        // Runs before the lifecycle check, so the id leaves the in-flight set even when the screen
        // is gone.
        MessagesActivity.getDeletingIds(activity).remove(message.getId());
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // A null body counts as a failure because null never equals "success".
        if (!Intrinsics.areEqual(apiResponse != null ? apiResponse.getStatus() : null, "success")) {
            AppToast.makeText(activity, (apiResponse == null || (apiResponse.getMessage()) == null) ? "تعذّر الحذف" : apiResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // Runs for success and refusal alike, so the list shows the server's real state.
        activity.reloadMessages(false, false);
    }


    @Override
    public final void onFailure(Call call, Throwable th) {
        MessagesActivity.getDeletingIds(activity).remove(message.getId());
        if (activity.isFinishing() || activity.isDestroyed()) return;
        AppToast.makeText(activity, "لا اتصال — لم تُحذف", Toast.LENGTH_SHORT).show();
        // Redraws from the list already held instead of fetching again, so the message that was
        // not deleted shows again.
        activity.renderMessages(false);
    }
}
