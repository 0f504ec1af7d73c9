package com.welvilin.resalaty;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.AvatarReqResponse;

/**
 * Success and error each show a short message and then close the activity.
 */
public final class AvatarRequestCallback implements Callback {
	final AvatarRequestActivity activity;

	public AvatarRequestCallback(AvatarRequestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(Call call, Response response) {
		AvatarReqResponse body = (AvatarReqResponse) response.body();
		if (!response.isSuccessful() || body == null || !"success".equals(body.getStatus())) {
			Snackbar.makeText(this.activity, "تعذّر إلغاء الطلب", 0).show();
			this.activity.finish();
			return;
		}
		Snackbar.makeText(this.activity, "أُلغي الطلب", 0).show();
		this.activity.finish();
	}

	@Override
	public final void onFailure(Call call, Throwable t) {
		Snackbar.makeText(this.activity, "لا اتصال بالإنترنت", 0).show();
		this.activity.finish();
	}
}
