package com.welvilin.resalaty;

import kotlin.jvm.functions.Function0;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ApiResponse;

/**
 * The reply to an action posted from a swipe-list screen (remove, save, answer...): stops the
 * spinner, shows the server's message (or a local one when it sends none), and on success runs
 * the follow-up, which is the screen's reload() when none is given. Replies arriving after the
 * screen closed are dropped.
 */
public final class SupportListTask implements Callback<ApiResponse> {
    final SupportListActivity activity;
    final Function0<?> onSuccess;

    public SupportListTask(SupportListActivity activity, Function0<?> onSuccess) {
        this.activity = activity;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.getSwipe().setRefreshing(false);
        ApiResponse body = response.body();
        boolean ok = body != null && "success".equals(body.status());
        String msg = body != null && body.message() != null ? body.message() : (ok ? "تمّ" : "تعذّر التنفيذ");
        AppToast.show(activity, msg, ok ? AppToast.Kind.SUCCESS : AppToast.Kind.ERROR, false);
        if (!ok) return;
        if (onSuccess != null) onSuccess.invoke();
        else activity.reload();
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.getSwipe().setRefreshing(false);
        AppToast.show(activity, "لا اتصال — اسحب للتحديث", AppToast.Kind.ERROR, false);
    }
}
