/*
 * Retrofit callback whose success and failure handlers both do nothing, so the result of an
 * enqueued call is discarded.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public final class NoOpCallbackHandler implements Callback {
    @Override
    public void onFailure(Call call, Throwable throwable) {
        // no-op
    }

    @Override
    public void onResponse(Call call, Response response) {
        // no-op
    }
}
