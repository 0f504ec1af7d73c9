/*
 * Coroutine dispatcher backed by a plain Executor. Dispatch hands tasks to execute; delays and
 * timeouts use the executor's schedule when it is a ScheduledExecutorService and otherwise, or
 * after a rejection, fall back to the default delay from kotlinx.coroutines. Each rejection
 * cancels the Job in the coroutine context with a CancellationException whose cause is the
 * RejectedExecutionException. Equality and hashing use the identity of the wrapped executor, and
 * close shuts it down only when it is an ExecutorService.
 */
package unnamed;

import java.lang.reflect.Method;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.DefaultExecutorKt;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorScheduler extends ExecutorCoroutineDispatcher implements Delay {
    public final Executor executor;

    public ExecutorScheduler(Executor executor) {
        super();
        this.executor = executor;
        Method removeOnCancel = ExecutorReflection.removeOnCancelPolicy;
        // Invokes the reflectively found method with true on scheduled pools; failures are ignored
        try {
            final ScheduledThreadPoolExecutor pool = executor instanceof ScheduledThreadPoolExecutor ? (ScheduledThreadPoolExecutor) executor : null;
            if (pool != null) {
                final Method method = ExecutorReflection.removeOnCancelPolicy;
                // The method reference may be null, in which case no policy is set.
                if (method != null) {
                    method.invoke(pool, Boolean.TRUE);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, final CancellableContinuation<? super Unit> continuation) {
        // Only a scheduled executor can time the resume; for any other, schedule stays null and
        // the default delay is used below.
        final ScheduledExecutorService service = this.executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) this.executor : null;
        ScheduledFuture schedule = null;
        if (service != null) {
            // The command wraps this dispatcher and the continuation that the scheduled task
            // resumes.
            final FutureCallbackAdapter command = new FutureCallbackAdapter(this, 18, continuation);
            final CoroutineContext context = continuation.getContext();
            try {
                schedule = service.schedule(command, timeMillis, TimeUnit.MILLISECONDS);
            }
            catch (final RejectedExecutionException ex) {
                final CancellationException cancellation = new CancellationException("The task was rejected");
                cancellation.initCause(ex);
                // The Job is cancelled, yet control still reaches the default delay below because
                // schedule stayed null.
                final Job job = context.get(Job.Key);
                if (job != null) {
                    job.cancel(cancellation);
                }
            }
        }
        if (schedule != null) {
            // The scheduled future goes to a cancellation handler on the continuation, and the
            // early return keeps the default delay from scheduling a second resume.
            continuation.invokeOnCancellation(new CancelHandler(0, schedule));
            return;
        }
        // Reached for executors that cannot schedule and after a rejected schedule.
        DefaultExecutorKt.getDefaultDelay().scheduleResumeAfterDelay(timeMillis, continuation);
    }

    @Override
    public DisposableHandle invokeOnTimeout(final long n, final Runnable runnable, final CoroutineContext context2) {
        final ScheduledExecutorService service = this.executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) this.executor : null;
        ScheduledFuture schedule = null;
        if (service != null) {
            try {
                // The runnable is scheduled directly, with n read as milliseconds.
                schedule = service.schedule(runnable, n, TimeUnit.MILLISECONDS);
            }
            catch (final RejectedExecutionException ex) {
                final CancellationException cancellation = new CancellationException("The task was rejected");
                cancellation.initCause(ex);
                final Job job = context2.get(Job.Key);
                if (job != null) {
                    job.cancel(cancellation);
                }
            }
        }
        if (schedule != null) {
            // The returned handle wraps the scheduled future for disposal.
            return new ScheduledTaskDisposable(schedule);
        }
        // Same fallback as for delays: non-scheduled executor or rejected task.
        return DefaultExecutorKt.getDefaultDelay().invokeOnTimeout(n, runnable, context2);
    }

    @Override
    public void dispatch(final CoroutineContext context2, final Runnable runnable) {
        try {
            this.executor.execute(runnable);
        }
        catch (final RejectedExecutionException ex) {
            // Unlike the delay paths, a rejected task is not dropped: after the Job is cancelled
            // it is still run on the IO dispatcher.
            final CancellationException cancellation = new CancellationException("The task was rejected");
            cancellation.initCause(ex);
            final Job job = context2.get(Job.Key);
            if (job != null) {
                job.cancel(cancellation);
            }
            Dispatchers.getIO().dispatch(context2, runnable);
        }
    }

    @Override
    public Executor getExecutor() {
        return this.executor;
    }

    @Override
    public Object delay(long time, Continuation<? super Unit> continuation) {
        return Delay.DefaultImpls.delay(this, time, continuation);
    }

    @Override
    public void close() {
        final Executor executor = this.executor;
        final ExecutorService executorService = executor instanceof ExecutorService ? ((ExecutorService) executor) : null;
        // Executors that are not ExecutorService are left running.
        if (executorService != null) {
            executorService.shutdown();
        }
    }

    @Override
    public boolean equals(Object executor) {
        // Compares executors by reference, so only schedulers wrapping the very same executor
        // object are equal; hashCode uses identityHashCode to match.
        return executor instanceof ExecutorScheduler && ((ExecutorScheduler) executor).executor == this.executor;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this.executor);
    }

    @Override
    public String toString() {
        return this.executor.toString();
    }
}
