/*
 * A Retrofit callback whose two methods are empty, so the request's response or failure has no
 * effect.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public final class NoOpCallback5 implements Callback {
    @Override
    public final void onFailure(Call call, Throwable t) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
    }
}
