package unnamed;

/**
 * The notifications a transition sends: completed goes to each listener's onTransitionEnd.
 */
public final class TransitionSignals {
    public static final Signal completed = (listener, transition, reversed) -> listener.onTransitionEnd(transition, reversed);

    private TransitionSignals() {
    }
}
