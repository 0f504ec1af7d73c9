package unnamed;

/** A piece of work queued to run later, on whatever thread drains the queue. */
public interface QueuedAction {
    void execute();
}
