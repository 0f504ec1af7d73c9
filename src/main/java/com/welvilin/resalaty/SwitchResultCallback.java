package com.welvilin.resalaty;

import android.app.Activity;
import android.widget.CompoundButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.CallBlockResponse;
import kotlin.jvm.internal.Intrinsics;

/**
 * Result of a call-permission switch (call_block). The switch and its label already show the new
 * state; a refused or failed request puts the switch back and is reported with the server's
 * message or a default one.
 */
public final class SwitchResultCallback implements Callback<CallBlockResponse> {
    private final Activity activity;
    private final CompoundButton button;
    private final boolean checked;

    public SwitchResultCallback(Activity activity, CompoundButton button, boolean checked) {
        this.activity = activity;
        this.button = button;
        this.checked = checked;
    }

    @Override
    public void onResponse(Call<CallBlockResponse> call, Response<CallBlockResponse> response) {
        CallBlockResponse body = response.body();
        if (activity.isFinishing() || Intrinsics.areEqual(body != null ? body.getStatus() : null, "success")) return;
        revert();
        String message = body != null ? body.getMessage() : null;
        Snackbar.show(activity, message != null ? message : "تعذّر الحفظ", Snackbar.Severity.ERROR, false);
    }

    @Override
    public void onFailure(Call<CallBlockResponse> call, Throwable t) {
        if (activity.isFinishing()) return;
        revert();
        Snackbar.show(activity, "لا اتصال بالإنترنت", Snackbar.Severity.ERROR, false);
    }

    /** Puts the switch back; the tag lets BlockToggleListener redraw its label without sending. */
    private void revert() {
        button.setTag("revert");
        button.setChecked(!checked);
        button.setTag(null);
    }
}
