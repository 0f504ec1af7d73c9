package unnamed;

/**
 * A notification that a transition sends to its listeners (see TransitionSignals); also the
 * shared rejection of an invalid argument (reportInvalid).
 */
public interface Signal {
    /** Delivers this notification for transition to one listener. */
    void deliver(TransitionNode.Listener listener, TransitionNode transition, boolean reversed);

    /** Rejects an invalid argument, e.g. a capacity below the current size. */
    static void reportInvalid() {
        throw new IllegalArgumentException();
    }
}
