package com.welvilin.resalaty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.AvatarResponse;
import unnamed.Objects2;

/** Reply to cancelling a pending avatar request: tells the student the outcome and closes. */
public final class AvatarCancelCallback implements Callback<AvatarResponse> {
    final AvatarRequestActivity requestActivity;

    public AvatarCancelCallback(AvatarRequestActivity activity) {
        this.requestActivity = activity;
    }

    @Override
    public final void onFailure(Call<AvatarResponse> call, Throwable error) {
        if (requestActivity.isFinishing()) {
            return;
        }
        Snackbar.makeText(requestActivity, "لا اتصال بالإنترنت — لم يُلغَ الطلب", 1).show();
        requestActivity.finish();
    }

    @Override
    public final void onResponse(Call<AvatarResponse> call, Response<AvatarResponse> response) {
        if (requestActivity.isFinishing() || requestActivity.isDestroyed()) {
            return;
        }
        AvatarResponse body = response.body();
        String message;
        if (body != null && Objects2.areEqual(body.getStatus(), "success")) {
            message = "أُلغي طلب تغيير الصورة";
        } else {
            message = body != null && body.getMessage() != null ? body.getMessage() : "تعذّر إلغاء الطلب";
        }
        AppToast.makeText(requestActivity, message, 0).show();
        requestActivity.finish();
    }
}
