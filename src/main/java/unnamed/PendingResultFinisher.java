/*
 * Both callbacks ignore the call, the response and the error. A success, an HTTP error status and
 * a network failure all lead only to finish on the held PendingResult.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Response;

/* Finishes the pending broadcast result once the call completes or fails. */

public final class PendingResultFinisher<T> implements retrofit2.Callback<T> {

    final android.content.BroadcastReceiver.PendingResult pending;

    public PendingResultFinisher(android.content.BroadcastReceiver.PendingResult pending) {
        super();
        this.pending = pending;
    }

    @Override
    public final void onFailure(Call<T> call, Throwable error) {
        this.pending.finish();
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        this.pending.finish();
    }
}
