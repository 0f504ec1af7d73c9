package unnamed;

/**
 * A plain holder; the state (a state source, or a TransitionSeeker for a spring end listener) is
 * stored as given.
 */
public final class StateHolder2 {
    public final Object state;

    public StateHolder2(Object stateFlow) {
        this.state = stateFlow;
    }
}
