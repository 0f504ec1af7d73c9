/*
 * Wraps another ExecutorService. Execution and lifecycle calls go straight to the delegate. The
 * submit methods inherited from AbstractExecutorService build each task through newTaskFor as a
 * TaskFuture and then run it with execute, which also lands on the delegate.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;

public class DelegatingExecutorService extends AbstractExecutorService {
    public final ExecutorService delegate;

    public DelegatingExecutorService(ExecutorService delegate) {
        // Fails with NullPointerException on a null delegate.
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return this.delegate.awaitTermination(timeout, unit);
    }

    @Override
    public final void execute(Runnable runnable) {
        this.delegate.execute(runnable);
    }

    @Override
    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    @Override
    public final RunnableFuture newTaskFor(Runnable runnable, Object obj) {
        // Turns a Runnable and its result into a Callable, so both kinds of task are wrapped the
        // same way.
        return new TaskFuture(Executors.callable(runnable, obj));
    }

    @Override
    public final void shutdown() {
        this.delegate.shutdown();
    }

    @Override
    public final List shutdownNow() {
        return this.delegate.shutdownNow();
    }

    @Override
    public final Future submit(Runnable runnable) {
        // The cast expects the future built by newTaskFor to be a yg2.
        return (yg2) super.submit(runnable);
    }

    @Override
    public final String toString() {
        return super.toString() + "[" + this.delegate + "]";
    }

    @Override
    public final Future submit(Runnable runnable, Object obj) {
        return (yg2) super.submit(runnable, obj);
    }

    @Override
    public final Future submit(Callable callable) {
        return (yg2) super.submit(callable);
    }

    @Override
    public final RunnableFuture newTaskFor(Callable callable) {
        return new TaskFuture(callable);
    }

    /**
     * Same as submit(Callable), but typed as yg2 so callers need no cast.
     */
    public final yg2 submitCallable(Callable callable) {
        return (yg2) super.submit(callable);
    }
}
