package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.LocationShareResponse;

/**
 * Reply of child_loc_share with on=1 (LocationPermissions.sendShareState): on "success" the local
 * sharing switch (AppSession LOC_SHARE) goes on and the sharing service starts; done gets whether
 * sharing is now on. Any failure leaves the switch as it was and shows the reason.
 */
public final class ActivationCallback implements Callback<LocationShareResponse> {
    private final Activity activity;
    private final Function1<Boolean, Unit> done;

    public ActivationCallback(Activity activity, Function1<Boolean, Unit> done) {
        this.activity = activity;
        this.done = done;
    }

    @Override
    public void onResponse(Call<LocationShareResponse> call, Response<LocationShareResponse> response) {
        LocationShareResponse body = response.body();
        if (response.isSuccessful() && body != null && "success".equals(body.getStatus())) {
            activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().putBoolean("LOC_SHARE", true).apply();
            LocationPermissions.INSTANCE.startSharingService(activity);
            done.invoke(true);
            return;
        }
        String message = body != null ? body.getMessage() : null;
        fail(message != null && !message.isEmpty() ? message : "تعذّر تفعيل مشاركة الموقع");
    }

    @Override
    public void onFailure(Call<LocationShareResponse> call, Throwable t) {
        fail("تعذّر الاتصال بالخادم");
    }

    private void fail(String message) {
        if (!activity.isFinishing()) {
            AppToast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
        done.invoke(false);
    }
}
