/*
 * Lifecycle events, each mapped by getTargetState to the state an owner is in right after the
 * event. ON_ANY has no such state.
 */
package unnamed;

public enum LifecycleEvent {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY,
    ON_ANY;

    public static final LifecycleEventCompanion Companion = new LifecycleEventCompanion();

    /**
     * Events that move down land on the state below: ON_STOP gives CREATED and ON_PAUSE gives
     * STARTED. ON_ANY throws IllegalArgumentException.
     */
    public final LifecycleState getTargetState() {
        switch (this) {
            case ON_CREATE:
            case ON_STOP:
                return LifecycleState.CREATED;
            case ON_START:
            case ON_PAUSE:
                return LifecycleState.STARTED;
            case ON_RESUME:
                return LifecycleState.RESUMED;
            case ON_DESTROY:
                return LifecycleState.DESTROYED;
            case ON_ANY:
            default:
                throw new IllegalArgumentException(this + " has no target state");
        }
    }
}
