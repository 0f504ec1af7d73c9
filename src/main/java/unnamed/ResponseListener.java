package unnamed;

/**
 * Both callbacks receive their call, so one listener can serve several calls.
 */
public interface ResponseListener {
    void onError(ApiCall call, Throwable throwable);

    void onSuccess(ApiCall call, ApiResponse response);
}
