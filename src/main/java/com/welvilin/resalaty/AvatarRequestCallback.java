/*
 * Handles the network reply to a request started from AvatarRequestActivity. It shows one short
 * message for success and another for failure, then finishes the activity either way.
 */
package com.welvilin.resalaty;

import android.widget.Toast;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.AvatarReqResponse;

public final class AvatarRequestCallback implements Callback {
	final AvatarRequestActivity activity;

	public AvatarRequestCallback(AvatarRequestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(Call call, Response response) {
		AvatarReqResponse body = (AvatarReqResponse) response.body();
		// Success needs all three conditions: an HTTP code from 200 to 299, a parsed body, and a
		// status equal to "success". Anything else shows the failure message.
		if (!response.isSuccessful() || body == null || !"success".equals(body.getStatus())) {
			Snackbar.makeText(this.activity, "تعذّر إلغاء الطلب", Toast.LENGTH_SHORT).show();
			this.activity.finish();
			return;
		}
		Snackbar.makeText(this.activity, "أُلغي الطلب", Toast.LENGTH_SHORT).show();
		this.activity.finish();
	}

	@Override
	public final void onFailure(Call call, Throwable t) {
		// Transport or parsing failures arrive here instead of in onResponse. They get their own
		// message, and the activity is still finished.
		Snackbar.makeText(this.activity, "لا اتصال بالإنترنت", Toast.LENGTH_SHORT).show();
		this.activity.finish();
	}
}
