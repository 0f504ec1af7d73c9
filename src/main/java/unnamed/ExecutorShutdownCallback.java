package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Shuts the given executor down after the delegate callback completes.
 */
public final class ExecutorShutdownCallback extends ResultCallback {

    public final ResultCallback delegate;

    public final ThreadPoolExecutor executor;

    public ExecutorShutdownCallback(ResultCallback delegate, ThreadPoolExecutor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        ThreadPoolExecutor ex = executor;
        // shutdown runs in finally, so the executor stops taking new tasks even when the delegate
        // throws; the delegate's exception still propagates to the caller.
        try {
            delegate.onFailure(throwable);
        } finally {
            ex.shutdown();
        }
    }

    @Override
    public final void onSuccess(Subscription value) {
        ThreadPoolExecutor ex = executor;
        try {
            delegate.onSuccess(value);
        } finally {
            ex.shutdown();
        }
    }
}
