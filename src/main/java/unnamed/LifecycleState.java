/*
 * Five lifecycle stages, declared in order from DESTROYED through INITIALIZED, CREATED and STARTED
 * to RESUMED.
 */
package unnamed;

public enum LifecycleState {
    DESTROYED,

    INITIALIZED,

    CREATED,

    STARTED,

    RESUMED;

    LifecycleState() {
    }

}
