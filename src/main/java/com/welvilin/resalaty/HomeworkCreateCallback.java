/*
 * Handles the reply to a Retrofit request that creates a list from a compose dialog in
 * MessagesActivity. A network failure or a rejected reply sets the send button back to enabled and
 * full opacity and shows a toast. A reply with status "success" and a positive id closes the
 * dialog and opens that list's chat, titled with an emoji prefix and the stored title.
 */
package com.welvilin.resalaty;

import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Response;
import android.app.Dialog;
import android.widget.Toast;
import unnamed.ListCreateResponse;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import unnamed.TextUtil;

public final class HomeworkCreateCallback implements Callback {
    final MessagesActivity activity;
    final Dialog dialog;
    final String title;
    final TextView sendButton;

    public HomeworkCreateCallback(final MessagesActivity messagesActivity, final Dialog composeDialog, final String s, final TextView textView) {
        this.activity = messagesActivity;
        this.dialog = composeDialog;
        this.title = s;
        this.sendButton = textView;
    }

    @Override
    public final void onFailure(final Call call, final Throwable t) {
        this.sendButton.setEnabled(true);
        this.sendButton.setAlpha(1.0f);
        AppToast.makeText(this.activity, "لا اتصال", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(final Call call, final Response response) {
        final ListCreateResponse result = (ListCreateResponse) response.body();
        // The check comes before any UI work, so a reply that arrives after the activity has
        // closed changes nothing, not even the send button.
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        // A missing body gives id 0, which the next check treats as failure.
        final int listId = (result != null) ? result.getId() : 0;
        // Both must hold: status exactly "success" and an id above zero. For example, "success"
        // with id 0 still takes the error branch.
        if (!Intrinsics.areEqual((result != null) ? result.getStatus() : null, "success") || listId <= 0) {
            this.sendButton.setEnabled(true);
            this.sendButton.setAlpha(1.0f);
            final AppToast instance = AppToast.INSTANCE;
            final MessagesActivity activity = this.activity;
            String b;
            // The server's message is preferred; the fixed Arabic text is used when the body or
            // its message is null.
            if (result == null || (b = result.getMessage()) == null) {
                b = "تعذّر إنشاء القائمة";
            }
            TextUtil.showToastFromActivity(instance, activity, b, 0);
            return;
        }
        // The dialog is closed only on success, then the list's chat opens (type "hw", the list
        // id; the type name is a guess from the "hw_" prefix).
        this.dialog.dismiss();
        this.activity.openChat(listId, "hw", "\ud83d\udccb " + this.title);
    }
}
