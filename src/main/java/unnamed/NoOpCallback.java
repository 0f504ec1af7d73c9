/*
 * Retrofit callback that ignores both the response and the failure, so a call can be sent without
 * reacting to its outcome.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

public final class NoOpCallback<T> implements Callback<T> {
    @Override
    public final void onFailure(Call<T> call, Throwable th) {
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
    }
}
