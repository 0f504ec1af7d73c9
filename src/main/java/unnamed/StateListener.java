/*
 * Callback pair: onResult takes two objects, and onEvent adds an int timeout.
 */
package unnamed;

public interface StateListener {
    void onResult(Object autoDeliver, Object deliveryPayload);

    void onEvent(Object state, int timeoutMs, Object payload);
}
