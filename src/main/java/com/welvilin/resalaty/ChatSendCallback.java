/*
 * Finishes sending one chat message whose placeholder view is already in the chat list. A reply
 * with status "success" removes the placeholder and starts polling. Any other reply, a null body
 * or a network failure marks the placeholder as failed. A failed reply also shows the server
 * message, or a fallback, as an error bar.
 */
package com.welvilin.resalaty;

import android.view.View;
import android.widget.LinearLayout;

import unnamed.ChatSendResponse;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChatSendCallback implements Callback {
    final PersonalChatActivity chat;
    final View pending;

    public ChatSendCallback(PersonalChatActivity act, LinearLayout pl) {
        this.chat = act;
        this.pending = pl;
    }

    @Override 
    public final void onFailure(Call call, Throwable th) {
        if (!this.chat.isFinishing()) {
            PersonalChatActivity.markAsFailed(this.pending);
        }
    }

    @Override 
    public final void onResponse(Call call, Response response) {
        ChatSendResponse body = (ChatSendResponse) response.body();

        // This is checked after the body is read, so a finishing or destroyed chat screen is never
        // touched.
        if (this.chat.isFinishing() || this.chat.isDestroyed()) return;

        if (Intrinsics.areEqual(body != null ? body.getStatus() : null, "success")) {
            this.chat.getListBox().removeView(this.pending);
            this.chat.startPolling();
        } else {
            PersonalChatActivity.markAsFailed(this.pending);

            String message = (body != null)
                    ? body.getMessage()
                    : null;
            if (message == null) {
                message = "لم تُرسل";
            }

            // Mask 8 keeps the ERROR severity but forces a short bar.
            Snackbar.showWithDefaults(
                    Snackbar.INSTANCE,
                    this.chat,
                    message,
                    Snackbar.Severity.ERROR,
                    false,
                    8
            );
        }
    }
}
