/*
 * Finishes the change-password request started from a bottom-sheet dialog. Both callbacks first
 * skip all work when the activity is finishing or destroyed. They then clear the busy state by
 * re-enabling and restoring the save button and hiding the progress bar. Replies are dispatched on
 * the body's status and error code. ChangePasswordHelper holds the must-change flag and the cached
 * login password that these branches reset.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import unnamed.MiscUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PasswordResponse;
import retrofit2.Callback;
import unnamed.SecureTokenStore;

/**
 * Callback for the change-password request.
 *
 * <ul>
 *   <li>{@code "success"}: clears the must-change flag and the cached login
 *       password, closes the dialog and shows the server's message.</li>
 *   <li>{@code "device_rejected"}: clears the stored token and prefs and
 *       restarts at {@link MainActivity}.</li>
 *   <li>otherwise: shows the error inline; a {@code "bad_current"} error while a
 *       login password is cached drops it and reopens the dialog.</li>
 * </ul>
 */
public final class PasswordChangeCallback implements Callback {
    final Activity activity;
    final TextView saveButton;
    final ProgressBar progress;
    /**
     * Used for the flag, toasts and starting the signed-out screen, while activity guards the
     * callbacks, ends the task and hosts a reopened dialog.
     */
    final Activity context;
    final BottomSheetDialog dialog;
    final SharedPreferences prefs;
    /**
     * Captured when the request was built and not re-read from ChangePasswordHelper.
     */
    final boolean haveLoginPassword;
    final TextView errorView;

    public PasswordChangeCallback(Activity activity, TextView saveButton, ProgressBar progress, Activity context, BottomSheetDialog dialog, SharedPreferences prefs, boolean haveLoginPassword, TextView errorView) {
        this.activity = activity;
        this.saveButton = saveButton;
        this.progress = progress;
        this.context = context;
        this.dialog = dialog;
        this.prefs = prefs;
        this.haveLoginPassword = haveLoginPassword;
        this.errorView = errorView;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // Restoring the button lets the user retry after a network error.
        saveButton.setEnabled(true);
        saveButton.setAlpha(1.0f);
        progress.setVisibility(View.GONE);
        TextView error = errorView;
        ChangePasswordHelper helper = ChangePasswordHelper.INSTANCE;
        error.setText("تعذّر الاتصال بالخادم، تحقّق من الشبكة وحاول مجدداً");
        error.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // The reset runs before any branching, so every outcome, including a null body, leaves the
        // button usable.
        saveButton.setEnabled(true);
        saveButton.setAlpha(1.0f);
        progress.setVisibility(View.GONE);
        PasswordResponse body = (PasswordResponse) response.body();
        boolean isSuccess = Intrinsics.areEqual(body != null ? body.getStatus() : null, "success");
        if (isSuccess) {
            ChangePasswordHelper helper = ChangePasswordHelper.INSTANCE;
            Activity ctx = context;
            helper.getClass();
            ChangePasswordHelper.setMustChangePassword(ctx, false);
            ChangePasswordHelper.setLoginPassword(null);
            dialog.dismiss();
            AppToast toastHelper = AppToast.INSTANCE;
            // body is non-null here because isSuccess needs a non-null status; a null message
            // falls back to a fixed confirmation text.
            String msgText = body.getMessage();
            MiscUtils.showToast(toastHelper, context, msgText != null ? msgText : "تم تغيير كلمة المرور.", 1);
            return;
        }
        String msg = body != null ? body.getMessage() : null;
        // A missing body or message gives the generic retry text to both error branches below.
        if (msg == null) {
            msg = "تعذّر تنفيذ الطلب، حاول مجدداً";
        }
        String errorCode = body != null ? body.getErrorCode() : null;
        if (Intrinsics.areEqual(errorCode, "device_rejected")) {
            AppToast.makeText(context, msg, Toast.LENGTH_LONG).show();
            SecureTokenStore.INSTANCE.clearToken();
            // clear() empties every key in this prefs file, not only session entries.
            prefs.edit().clear().apply();
            ChangePasswordHelper helper = ChangePasswordHelper.INSTANCE;
            helper.getClass();
            ChangePasswordHelper.setLoginPassword(null);
            dialog.dismiss();
            MainActivity.Companion companion = MainActivity.Companion;
            companion.getClass();
            context.startActivity(companion.createSignedOutIntent(context));
            // finishAffinity closes this activity and those below it in the task, so back cannot
            // return to a signed-in screen.
            activity.finishAffinity();
            return;
        }
        TextView error = errorView;
        ChangePasswordHelper helper = ChangePasswordHelper.INSTANCE;
        error.setText(msg);
        error.setVisibility(View.VISIBLE);
        // Runs after the error text is set; a bad_current code without a cached login password
        // only shows the inline error.
        if (Intrinsics.areEqual(errorCode, "bad_current") && haveLoginPassword) {
            ChangePasswordHelper helper2 = ChangePasswordHelper.INSTANCE;
            helper2.getClass();
            ChangePasswordHelper.setLoginPassword(null);
            dialog.dismiss();
            ChangePasswordHelper.showPasswordChangeDialog(activity);
        }
    }
}
