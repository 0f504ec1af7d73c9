/*
 * WatchdogTimeout whose timeout action cancels the wrapped Cancellable.
 */
package unnamed;

public final class CancellableTask extends WatchdogTimeout {

    public final Cancellable task;

    @Override
    public void timedOut() {
        this.task.cancel();
    }

    public CancellableTask(Cancellable cancellable) {
        this.task = cancellable;
    }
}
