/*
 * Handles the reply of a role-switch request: when the body's status is "success" and it carries
 * data, a non-empty returned token is saved and the data is passed to onOk. Any other reply shows
 * the server's message, or a fallback text, as a long toast, and a network failure shows a short
 * toast.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import unnamed.SwitchRoleResponse;
import retrofit2.Call;
import retrofit2.Response;
import unnamed.DataHandler;
import unnamed.MiscUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.SecureTokenStore;
import retrofit2.Callback;

/**
 * Callback that hands the returned data to {@code onOk} on success and shows a toast otherwise.
 */
public final class FeedbackCallback implements Callback {

    final Activity activity;
    final DataHandler onOk;

    public FeedbackCallback(FragmentActivity activity, DataHandler onOk) {
        this.activity = activity;
        this.onOk = onOk;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        if (activity.isFinishing()) return;
        AppToast.makeText(activity, "تعذّر الاتصال بالخادم", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call call, Response r) {
        // Nothing runs once the activity is finishing or destroyed, so no toast or handler touches
        // a closing screen; onFailure checks only isFinishing.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        SwitchRoleResponse b = (SwitchRoleResponse) r.body();
        if (Intrinsics.areEqual(b != null ? b.getStatus() : null, "success") && b.getData() != null) {
            // The switched-to account has its own session; later calls must carry its token.
            if (b.getToken() != null && !b.getToken().isEmpty()) SecureTokenStore.INSTANCE.setToken(b.getToken());
            // Runs after the token is saved, so any request the handler starts already uses the
            // new session.
            onOk.handle(b.getData());
            return;
        }
        // A null body, which Retrofit gives for non-2xx replies, falls through to the fallback
        // text.
        String msg = b != null ? b.getMessage() : null;
        AppToast.makeText(activity,
                msg != null ? msg : "تعذّر التبديل", Toast.LENGTH_LONG).show();
    }
}
