/*
 * Handles the reply to a reminder request sent from a button. The server message, or a fallback,
 * is shown as a toast. On success the button text changes to a sent label and the button stays
 * disabled. On any other status, or on a network failure, the button is enabled again.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.widget.TextView;

import unnamed.ApiResponse2;
import unnamed.TextUtil;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * نتيجة إرسال التذكير: يُثبَّت نصّ الزر عند النجاح، ويُعاد تفعيله عند الفشل.
 */
public final class ReminderSendCallback<T> implements Callback<T> {
    final TextView view;
    final Activity activity;

    public ReminderSendCallback(Activity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> res) {
        // The body is read as ApiResponse2 whatever T is.
        ApiResponse2 b = (ApiResponse2) res.body();
        // If the activity is finishing, nothing is shown and the button is left as it is.
        if (!activity.isFinishing()) {
            // The toast appears for success and failure alike, using the server message when there
            // is one.
            TextUtil.toast(
                    com.welvilin.resalaty.Snackbar.INSTANCE,
                    activity,
                    b != null && b.getMessage() != null ? b.getMessage() : "تعذّر التذكير",
                    0);
            // إن أُرسل فعلاً → ثبّت الزر ("أُرسل") بدل إعادة تفعيله.
            if (Intrinsics.areEqual(b != null ? b.getStatus() : null, "success")) {
                view.setText("أُرسل التذكير ✓");
            } else {
                // Any status other than success enables the button again so the reminder can be
                // retried.
                view.setEnabled(true);
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (!activity.isFinishing()) {
            // After a network failure the button is enabled again before the error toast.
            view.setEnabled(true);
            TextUtil.toast(
                    com.welvilin.resalaty.Snackbar.INSTANCE,
                    activity, "تعذّر الوصول إلى منصّة المثال", 0);
        }
    }
}
