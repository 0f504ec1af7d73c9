/*
 * Decorates a ScheduledExecutorService: each scheduled task is first wrapped, the wrapper is
 * handed to the delegate, and the result is a ScheduledTaskFuture pairing the wrapper with the
 * delegate's future. One-shot work is wrapped in CallableTask and periodic work in RepeatingTask.
 * Non-scheduling calls go through DelegatingExecutorService, which is given the same delegate.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class DelegatingScheduledExecutor extends DelegatingExecutorService implements ScheduledExecutorService {

    public final ScheduledExecutorService scheduledDelegate;

    public DelegatingScheduledExecutor(ScheduledExecutorService delegate) {
        super(delegate);

        this.scheduledDelegate = delegate;
    }

    @Override
    public final ScheduledFuture schedule(Runnable command, long delay, TimeUnit unit) {
        // The Runnable is adapted to a Callable whose result is null, so both one-shot overloads
        // share one wrapper type.
        CallableTask callable = new CallableTask(Executors.callable(command, null));

        return new ScheduledTaskFuture(callable, this.scheduledDelegate.schedule(callable, delay, unit));
    }

    @Override
    public final ScheduledFuture scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        // Periodic work is wrapped as RepeatingTask, not CallableTask, before the delegate runs it
        // at a fixed rate.
        RepeatingTask task = new RepeatingTask(command);
        ScheduledFuture scheduledfuture = this.scheduledDelegate.scheduleAtFixedRate(task, initialDelay, period, unit);

        return new ScheduledTaskFuture(task, scheduledfuture);
    }

    @Override
    public final ScheduledFuture scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        // Same wrapping as fixed-rate; only the delegate call differs, measuring delay from each
        // run's end.
        RepeatingTask task = new RepeatingTask(command);
        ScheduledFuture scheduledfuture = this.scheduledDelegate.scheduleWithFixedDelay(task, initialDelay, delay, unit);

        return new ScheduledTaskFuture(task, scheduledfuture);
    }

    @Override
    public final ScheduledFuture schedule(Callable task, long delay, TimeUnit unit) {
        CallableTask callable = new CallableTask(task);

        return new ScheduledTaskFuture(callable, this.scheduledDelegate.schedule(callable, delay, unit));
    }
}
