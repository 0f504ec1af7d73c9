/*
 * Supplies empty onStart and onStop, so subclasses need to override neither lifecycle hook.
 */
package unnamed;

public abstract class NoOpLifecycleListener implements StateCallbacks {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
