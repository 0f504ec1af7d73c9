/*
 * Retrofit Callback that discards both the response and any failure, so an enqueued call has no
 * further effect.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

/**
 * Listener that ignores both results.
 */
public final class EmptyHandler2 implements Callback {
    @Override
    public final void onResponse(Call call, Response response) {
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
    }
}
