/*
 * Serves callers that need a ListenableFuture for a value already at hand: get never blocks,
 * cancel never succeeds, and isDone is true from the start.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

// A future that is already complete with a value (result); listeners run at once on their executor.
public class ErrorFuture implements ListenableFuture<Object> {
    /**
     * NULL_FUTURE, EMPTY and COMPLETED are one shared instance, completed with null.
     */
    public static final ErrorFuture NULL_FUTURE = new ErrorFuture(null);
    public static final ErrorFuture EMPTY = NULL_FUTURE;
    public static final ErrorFuture COMPLETED = NULL_FUTURE;

    public final Object result;

    public ErrorFuture(Object result) {
        this.result = result;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        // No listener queue is kept: each listener is handed to its executor straight away, on
        // every call.
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public Object get() {
        return result;
    }

    /**
     * The timeout is ignored because the value is already there.
     */
    @Override
    public Object get(long timeout, TimeUnit unit) {
        return result;
    }

    @Override
    public String toString() {
        return super.toString() + "[status=SUCCESS, result=[" + result + "]]";
    }
}
