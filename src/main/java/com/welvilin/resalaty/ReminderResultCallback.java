/*
 * Handles the reply to a reminder request triggered from a TextView button in MessagesActivity. It
 * shows the server message, or a fallback, as a toast. On status "success" the button text becomes
 * an icon label, and it stays in whatever enabled state the caller left. Any other result restores
 * the original label and re-enables the button at full opacity.
 */
package com.welvilin.resalaty;

import android.widget.TextView;

import unnamed.ApiResponse;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Callback;
import unnamed.TextUtil;

public final class ReminderResultCallback implements Callback {
    final MessagesActivity owner;

    final TextView remind;

    final CharSequence remindLabel;

    public ReminderResultCallback(MessagesActivity activity, TextView textView, CharSequence charSequence) {
        this.owner = activity;
        this.remind = textView;
        this.remindLabel = charSequence;
    }

    @Override public void onResponse(Call call, Response response) {
        Object responseBody = response.body();


        // The body is read before this check, but nothing touches the UI once the activity is
        // finishing or destroyed.
        if (this.owner.isFinishing() || this.owner.isDestroyed()) return;

        Snackbar snackbar = Snackbar.INSTANCE;
        MessagesActivity activity = this.owner;
        ApiResponse e = (ApiResponse) responseBody;
        String message;
        if (e == null || (message = e.getMessage()) == null) {
            message = "تعذّر التذكير";
        }
        TextUtil.showToastFromActivity(snackbar, activity, message, 0);

        CharSequence label;
        // A null body gives a null status, so it takes the else branch and restores the saved
        // label.
        if (Intrinsics.areEqual(e != null ? e.getStatus() : null, "success")) {

            MessagesActivity activity2 = this.owner;
            int iconRes = ResourceIds.DrawableRes.ic_act_select;
            label = UiDialogs.iconText(activity2, iconRes, "أُرسل التذكير", -1, 18);
        } else {
            label = this.remindLabel;
        }

        this.remind.setText(label);

        // Re-enable the button unless the reminder went out
        boolean same = Intrinsics.areEqual(e != null ? e.getStatus() : null, "success");
        // Re-enabling only on non-success lets a failed reminder be retried.
        if (!same) {
            this.remind.setEnabled(true);
            this.remind.setAlpha(1.0f);
        }

    }


    @Override
    public void onFailure(Call call, Throwable th) {
        // A network failure re-enables the button with no toast, without checking whether the
        // activity is still alive, and keeps the current label.
        this.remind.setEnabled(true);
        this.remind.setAlpha(1.0f);
    }
}
