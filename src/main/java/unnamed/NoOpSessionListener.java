/*
 * Retrofit callback that ignores both the response and the failure, so a call can be enqueued
 * without handling its outcome.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

/** Listener that ignores both outcomes. */
public final class NoOpSessionListener implements Callback {

    /**
     * Failures, including network errors, are dropped without logging.
     */
    @Override
    public final void onFailure(Call call, Throwable t) {
        // no-op
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // no-op
    }
}
