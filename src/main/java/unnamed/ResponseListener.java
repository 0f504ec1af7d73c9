/*
 * Callback pair for a retrofit2 call, receiving either the thrown failure or the ApiResponse,
 * together with the call that produced it.
 */
package unnamed;

public interface ResponseListener {
    void onError(retrofit2.Call call, Throwable throwable);

    void onSuccess(retrofit2.Call call, ApiResponse response);
}
