package com.welvilin.resalaty;

import unnamed.Call;
import unnamed.Response;
import unnamed.ResponseListener;

/**
 * A [ResponseListener] that ignores both the error and the response.
 */
public final class NoopCallback implements ResponseListener {
    /**
     * Failures are dropped, and the caller gets no signal of them.
     */
    @Override public void onError(Call call, Throwable t) { }
    @Override public void onSuccess(Call call, Response res) { }
}
