/*
 * Every completion path goes through finish. Under the monitor it sets state once, takes the
 * queued listeners and wakes blocked get calls, then runs the listeners outside the lock on their
 * executors. get waits on the same monitor, and report turns the stored state into a value, an
 * ExecutionException or a thrown cancellation.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A future completed from outside, once: by a value (setValue, setResult, complete, onResult or
 * invoke when used as a callback), by an exception, or by cancel. state is null while pending, then
 * holds the value, a Failure or a CancelledMarker. Listeners run once it is done.
 */
public class ResultCallback2 implements ListenableFuture, Function1 {
    /**
     * Stored in place of a null result, because a null state means the future is still pending;
     * report maps it back to null.
     */
    private static final Object NULL_VALUE = new Object();

    public volatile Object state;
    /**
     * Flat list of pairs: an even index holds the Runnable and the next index holds its Executor,
     * which is why finish steps by two.
     */
    private final ArrayList listeners = new ArrayList();

    /** Wraps the exception a failed future holds. */
    public static final class Failure {
        public final Throwable exception;

        Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    private boolean finish(Object newState) {
        ArrayList toRun;
        synchronized (this) {
            if (this.state != null) {
                return false;
            }
            this.state = newState;
            // Copied and cleared inside the lock so each listener is taken exactly once. Running
            // them after the lock is released keeps slow executors from blocking get callers.
            toRun = new ArrayList(this.listeners);
            this.listeners.clear();
            // Wakes every thread blocked in either get.
            notifyAll();
        }
        for (int i = 0; i < toRun.size(); i += 2) {
            // Each listener runs inside runListener, so an executor that rejects one does not stop
            // the rest.
            runListener((Runnable) toRun.get(i), (Executor) toRun.get(i + 1));
        }
        return true;
    }

    private static void runListener(Runnable listener, Executor executor) {
        try {
            executor.execute(listener);
        } catch (RuntimeException ignored) {
            // A rejecting executor must not stop the other listeners.
        }
    }

    public boolean setValue(Object value) {
        return finish(value == null ? NULL_VALUE : value);
    }

    public boolean setResult(Object value) {
        return setValue(value);
    }

    public boolean complete(Object value) {
        return setValue(value);
    }

    public void onResult(Object value) {
        setValue(value);
    }

    @Override
    public Object invoke(Object value) {
        setValue(value);
        return Unit.INSTANCE;
    }

    public boolean setException(Throwable throwable) {
        return finish(new Failure(throwable));
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return finish(new CancelledMarker(mayInterruptIfRunning, new CancellationException("Future.cancel() was called.")));
    }

    @Override
    public boolean isCancelled() {
        return this.state instanceof CancelledMarker;
    }

    @Override
    public boolean isDone() {
        return this.state != null;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            // Checked under the same lock finish uses. A listener is therefore either queued
            // before completion and run by finish, or run here directly: never both, never lost.
            if (this.state == null) {
                this.listeners.add(listener);
                this.listeners.add(executor);
                return;
            }
        }
        runListener(listener, executor);
    }

    private Object report(Object done) throws ExecutionException {
        if (done instanceof CancelledMarker) {
            // Cancellation is thrown as is, not wrapped in an ExecutionException like a failure.
            throw ((CancelledMarker) done).cause;
        }
        if (done instanceof Failure) {
            throw new ExecutionException(((Failure) done).exception);
        }
        return done == NULL_VALUE ? null : done;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        while (this.state == null) {
            // The loop re-checks state, so a spurious wakeup does not return early.
            wait();
        }
        return report(this.state);
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The deadline is fixed once, so each wakeup shortens the remaining wait. For example, a 2
        // s timeout with a wakeup after 0.5 s leaves 1.5 s for the next timedWait.
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        while (this.state == null) {
            long left = deadline - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return report(this.state);
    }
}
