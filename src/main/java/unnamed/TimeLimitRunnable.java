/*
 * Runs when a work item's time limit expires: holding the timer's lock, it removes its own timer
 * entry and, if present, removes and notifies the listener.
 */
package unnamed;

public final class TimeLimitRunnable implements Runnable {
    public final WorkTimer timer;
    public final ResultValue workId;

    public TimeLimitRunnable(WorkTimer workTimer, ResultValue workId) {
        this.timer = workTimer;
        this.workId = workId;
    }

    @Override
    public final void run() {
        // Keeps both removals atomic against other code locking the same object.
        synchronized (this.timer.lock) {
            // A null result means the entry was already removed, so no listener is notified.
            if ((TimeLimitRunnable) this.timer.timerMap.remove(this.workId) != null) {
                TimeLimitExceededListener timeLimitExceededListener = (TimeLimitExceededListener) this.timer.listeners.remove(this.workId);
                if (timeLimitExceededListener != null) {
                    ResultValue workId = this.workId;
                    ResourceTagFormatter.getInstance().log(TimeLimitExceededListener.TAG, "Exceeded time limits on execution for " + workId);
                    timeLimitExceededListener.executor.execute(new ListenerTask(timeLimitExceededListener, 0));
                }
            } else {
                ResourceTagFormatter.getInstance().log("WrkTimerRunnable", "Timer with " + this.workId + " is already marked as complete.");
            }
        }

    }
}
