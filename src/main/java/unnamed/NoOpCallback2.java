/*
 * Implements a Retrofit callback whose success and failure handlers are both empty, so the outcome
 * of the call is discarded.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public final class NoOpCallback2<T> implements Callback<T> {
    @Override
    public final void onFailure(Call<T> call, Throwable throwable) {
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> obj) {
    }
}
