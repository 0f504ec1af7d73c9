/*
 * Settles a pending chat row when the send request returns: on a "success" status the row is
 * swapped for the stored message, otherwise it is marked failed.
 */
package com.welvilin.resalaty;

import android.view.View;
import android.widget.LinearLayout;

import unnamed.ChatRunnable;
import retrofit2.Call;
import unnamed.ApiResponse;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * RowDeleteCallback: check response and remove row.
 */
public final class RowDeleteCallback implements Callback {
    final E2eChatActivity activity;
    final MessageState.Entry local;
    final View row;

    public RowDeleteCallback(E2eChatActivity activity, MessageState.Entry local, LinearLayout row) {
        this.activity = activity;
        this.local = local;
        this.row = row;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Any network error marks the row failed unless the activity is finishing.
        if (!activity.isFinishing()) {
            PersonalChatActivity.markAsFailed(row);
        }
    }

    @Override
    public final void onResponse(Call call, Response body) {
        Object b = body.body();
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ApiResponse r = (ApiResponse) b;
        if (Intrinsics.areEqual(r != null ? r.getStatus() : null, "success")) {
            // The sent message is kept in the device's history before its pending row is replaced.
            PersonalChatActivity thread = activity;
            MessageState.store(thread, thread.getThread(), local);
            // The pending row leaves the list box before showMessage adds the entry, and the
            // scroll runnable is posted to the scroll view so it runs after this change.
            activity.getListBox().removeView(row);
            activity.showMessage(local);
            activity.getScroll().post(new ChatRunnable(activity, 3));
            return;
        }
        // Any other outcome, a null body included, marks the row failed and shows an error
        // snackbar with the server's message, or a fixed fallback when the body or its message is
        // null.
        PersonalChatActivity.markAsFailed(row);
        String serverMessage;
        Snackbar.show(activity,
                r == null || (serverMessage = r.getMessage()) == null ? "\u0644\u0645 \u062a\u064f\u0631\u0633\u0644" : serverMessage,
                Snackbar.Severity.ERROR, false);
    }
}
