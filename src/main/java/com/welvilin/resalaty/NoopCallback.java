package com.welvilin.resalaty;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

/**
 * A [Callback] that ignores both the error and the response.
 */
public final class NoopCallback implements Callback {
    /**
     * Failures are dropped, and the caller gets no signal of them.
     */
    @Override public void onFailure(Call call, Throwable t) { }
    @Override public void onResponse(Call call, Response res) { }
}
