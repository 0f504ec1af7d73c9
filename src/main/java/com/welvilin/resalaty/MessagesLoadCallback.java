package com.welvilin.resalaty;

import unnamed.ApiResponse;
import unnamed.Objects2;
import unnamed.ResponseListener;
import unnamed.TextUtil;
import unnamed.h60;
import unnamed.ws4;

/**
 * Shows the outcome of a messages request as a short toast and then reloads the messages.
 * Failures are ignored.
 */
public final class MessagesLoadCallback implements ResponseListener {
    private final MessagesActivity owner;

    public MessagesLoadCallback(MessagesActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(h60 call, ws4 response) {
        Object body = response.b;
        // Checked before any UI work, so no toast or reload starts on an activity that is closing
        // or already destroyed.
        if (owner.isFinishing() || owner.isDestroyed()) return;
        ApiResponse resp = (ApiResponse) body;
        String message;
        // Only the exact status "success" counts. A null body gets the generic text, and any other
        // body shows its own message if it has one.
        if (Objects2.areEqual(resp != null ? resp.getStatus() : null, "success")) {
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
        owner.reloadMessages();
    }

    @Override
    public final void onError(h60 call, Throwable throwable) {
    }
}
