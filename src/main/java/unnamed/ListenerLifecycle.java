/*
 * Declares reset and finish steps and adding or removing a BackEventData listener.
 */
package unnamed;

public interface ListenerLifecycle {
    void onReset();
    void addListener(BackEventData listener);
    void removeListener(BackEventData listener);
    void onFinish();
}
