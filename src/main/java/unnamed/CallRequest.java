/*
 * Wraps a Retrofit Call so that asynchronous results are posted to an executor instead of arriving
 * on the delegate's own callback thread. Only enqueue goes through callbackExecutor; every other
 * method, synchronous execute included, acts on call directly.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A call whose callbacks run on callbackExecutor. Everything else is handed on to call. A response
 * that arrives after the call was cancelled is reported as a failure with "Canceled".
 */
public final class CallRequest implements Call {
    public final Executor callbackExecutor;
    public final Call call;

    public CallRequest(Executor callbackExecutor, Call call) {
        this.callbackExecutor = callbackExecutor;
        this.call = call;
    }

    @Override
    public void enqueue(final Callback callback) {
        // Captured so the caller's callback is handed this wrapper, not the delegate, as its Call.
        final CallRequest self = this;
        this.call.enqueue(new Callback() {
            @Override
            public void onResponse(Call c, final Response response) {
                self.callbackExecutor.execute(() -> {
                    // Checked inside the posted task, at delivery time, so a cancel issued after
                    // the response arrived but before the executor ran this still yields the
                    // failure.
                    if (self.call.isCanceled()) {
                        callback.onFailure(self, new IOException("Canceled"));
                    } else {
                        callback.onResponse(self, response);
                    }
                });
            }

            @Override
            public void onFailure(Call c, final Throwable t) {
                self.callbackExecutor.execute(() -> callback.onFailure(self, t));
            }
        });
    }

    /**
     * Runs on the calling thread and returns the delegate's response as is; neither the executor
     * nor the cancellation check applies here.
     */
    @Override
    public Response execute() throws IOException {
        return this.call.execute();
    }

    @Override
    public boolean isExecuted() {
        return this.call.isExecuted();
    }

    @Override
    public void cancel() {
        this.call.cancel();
    }

    @Override
    public boolean isCanceled() {
        return this.call.isCanceled();
    }

    /**
     * The copy wraps a fresh clone of the delegate with the same executor, so it can run again
     * under the same delivery rules.
     */
    @Override
    public Call clone() {
        return new CallRequest(this.callbackExecutor, this.call.clone());
    }

    @Override
    public Request request() {
        return this.call.request();
    }

    @Override
    public Timeout timeout() {
        return this.call.timeout();
    }
}
