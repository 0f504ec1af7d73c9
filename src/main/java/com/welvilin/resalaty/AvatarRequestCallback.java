package com.welvilin.resalaty;

import unnamed.HttpCall;
import unnamed.ResponseListener;
import unnamed.ResultWrapper;

/**
 * Success and error each show a short message and then close the activity.
 */
public final class AvatarRequestCallback implements ResponseListener {
	final AvatarRequestActivity activity;

	public AvatarRequestCallback(AvatarRequestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(HttpCall call, ResultWrapper response) {
		Toaster.make(this.activity, "أُلغي الطلب", 0).show();
		this.activity.finish();
	}

	@Override
	public final void onError(HttpCall call, Throwable t) {
		Toaster.make(this.activity, "لا اتصال بالإنترنت", 0).show();
		this.activity.finish();
	}
}
