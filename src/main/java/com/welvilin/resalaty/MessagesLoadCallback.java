/*
 * Shows the reply to a messages request as a toast and then reloads the messages; nothing touches
 * the activity once it is finishing or destroyed.
 */
package com.welvilin.resalaty;

import unnamed.ApiResponse;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import unnamed.TextUtil;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Shows the outcome of a messages request as a short toast and then reloads the messages.
 * Failures are ignored.
 */
public final class MessagesLoadCallback implements Callback {
    private final MessagesActivity owner;

    public MessagesLoadCallback(MessagesActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Object body = response.body();
        if (owner.isFinishing() || owner.isDestroyed()) return;
        ApiResponse resp = (ApiResponse) body;
        String message;
        // A "success" status gives the done text; any other status uses the server's message, and
        // a null body or null message falls back to the failure text.
        if (Intrinsics.areEqual(resp != null ? resp.getStatus() : null, "success")) {
            message = "تمّ";
        } else if (resp != null) {
            message = resp.getMessage();
            if (message == null) {
                message = "تعذّر";
            }
        } else {
            message = "تعذّر";
        }
        TextUtil.showToast(Snackbar.INSTANCE, owner, message, 0);
        // The reload runs after every answered response, error statuses included.
        owner.reloadMessages();
    }

    /**
     * A network failure neither toasts nor reloads, so the list stays as it was.
     */
    @Override
    public final void onFailure(Call call, Throwable throwable) {
    }
}
