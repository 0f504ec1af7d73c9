/*
 * Handles a Retrofit reply by showing the message carried in the response body as a toast over the
 * given MessagesActivity, leaving every view unchanged.
 */
package com.welvilin.resalaty;

import unnamed.ApiResponse;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import unnamed.TextUtil;

/** API-callback that only shows the returned message as a toast, no UI update. */
public final class ErrorToastCallback implements Callback<ApiResponse> {
    private final MessagesActivity activity;

    public ErrorToastCallback(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override public void onFailure(Call<ApiResponse> call, Throwable t) { }

    @Override public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        AppToast toast = AppToast.INSTANCE;
        ApiResponse body = (ApiResponse) response.body();
        // An empty body and a body without a message both end in the fixed fallback text, so every
        // response produces a toast.
        String msg = body != null ? body.getMessage() : null;
        if (msg == null) msg = "تعذّر";
        TextUtil.showToastFromActivity(toast, activity, msg, 0);
    }
}
