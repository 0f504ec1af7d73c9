package unnamed;

/**
 * A plain holder; the state source is stored as given.
 */
public final class StateHolder2 {
    public final StateSource state;

    public StateHolder2(StateSource stateFlow) {
        this.state = stateFlow;
    }
}
