/*
 * Retrofit callback whose response and failure handlers both do nothing, so any result of the call
 * is discarded.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public final class NoOpCallback3 implements Callback {

    public NoOpCallback3() {
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
    }
}
