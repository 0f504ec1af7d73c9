package unnamed;

/**
 * Carries the state whose current value is sent to listeners.
 */
public final class StateWrapper {
    public final MediaItemInfo3 state;

    public StateWrapper(MediaItemInfo3 state) {
        this.state = state;
    }
}
