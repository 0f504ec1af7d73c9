/*
 * Closes a waiting dialog when a save request ends and reports the outcome in a snackbar. On a
 * "success" status it shows a success message and then runs the done callback. Otherwise it shows
 * the server message or a fixed fallback as an error.
 */
package com.welvilin.resalaty;

import android.app.Activity;

import unnamed.ApiResponse;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import retrofit2.Response;
import kotlin.jvm.functions.Function0;
public final class SendResultCallback<T> implements Callback<T> {
    final android.app.Dialog waitDialog;
    final Activity activity;
    final Function0 done;

    public SendResultCallback(android.app.Dialog progressDialog, Activity activity, Function0 resultCallback) {
        this.waitDialog = progressDialog;
        this.activity = activity;
        this.done = resultCallback;
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        // The dialog is dismissed before any activity check, so it closes on every outcome.
        this.waitDialog.dismiss();
        if (!this.activity.isFinishing()) {
            Snackbar.show(Snackbar.INSTANCE, this.activity, "تعذّر الوصول إلى منصتي", Snackbar.Severity.ERROR, false, 8);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> result) {
        Object resultBody = result.body();
        this.waitDialog.dismiss();

        // Unlike onFailure, this also skips an activity that is already destroyed.
        if (this.activity.isFinishing() || this.activity.isDestroyed()){
            return;
        }

        ApiResponse body = (ApiResponse) resultBody;
        if (Intrinsics.areEqual(body != null ? body.getStatus() : null, "success")){

            Snackbar.show(Snackbar.INSTANCE, activity, "حُفظ حلمك، ونرافقك إليه", Snackbar.Severity.SUCCESS,
                    false, 8);
            // The callback runs only after the success snackbar has been requested, and never on
            // error replies.
            this.done.invoke();

        } else {

            String message = body != null ? body.getMessage() : null;
            if (message == null) {
                message = "تعذّر حفظ حلمك، أعد المحاولة.";
            }

            Snackbar.show(Snackbar.INSTANCE, this.activity, message,
                    Snackbar.Severity.ERROR, false, 8);
        }
    }
}
