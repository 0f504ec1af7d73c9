package unnamed;

/**
 * Drives a transition by seeking (the state the spring's end listener reads): the transition, its
 * current play time, and the runnable that resets the scene when it is seeked back to the start.
 */
public final class TransitionSeeker {
    public final TransitionGroup transition;
    public long playTime;
    public Runnable resetRunnable;

    public TransitionSeeker(TransitionGroup transition) {
        this.transition = transition;
    }
}
