/*
 * Retrofit callback that ignores both the response and any failure, so the result of the call is
 * dropped.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public final class NoOpCallback6 implements Callback {
    @Override
    public final void onFailure(Call call, Throwable cause) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
    }
}
