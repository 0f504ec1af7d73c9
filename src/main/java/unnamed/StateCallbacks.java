/*
 * Lifecycle hooks an implementer receives for start, stop and release.
 */
package unnamed;

public interface StateCallbacks {
    void onStart();

    void onStop();

    void onRelease();
}
