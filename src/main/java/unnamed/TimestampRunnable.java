/*
 * Captures a timestamp and, when run, passes it to handleTimestamp on the mediaBook of the
 * holder's owner, which must be an AbstractLoader for the cast to succeed.
 */
package unnamed;

public final class TimestampRunnable implements Runnable {
    public final EventDispatcher holder;
    public final long timestamp;

    public TimestampRunnable(EventDispatcher holder, long timestamp) {
        this.holder = holder;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        AdMediaBook bookController = ((AbstractLoader) this.holder.owner).mediaBook;
        bookController.handleTimestamp(timestamp);
    }
}
