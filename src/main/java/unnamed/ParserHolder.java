package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * The future returned for a call: cancelling it cancels the call.
 */
public final class ParserHolder extends CompletableFuture {
    public final retrofit2.Call call;

    public ParserHolder(retrofit2.Call call) {
        this.call = call;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (mayInterruptIfRunning) {
            call.cancel();
        }
        return super.cancel(mayInterruptIfRunning);
    }
}
