/*
 * Retrofit callback whose success and failure handlers both do nothing, so the call's outcome is
 * discarded.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public final class NoOpCallback4 implements Callback {
    @Override
    public final void onFailure(Call call, Throwable th) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
    }
}
