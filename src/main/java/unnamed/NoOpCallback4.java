package unnamed;

/**
 * Both outcomes are ignored, so errors and responses are dropped silently.
 */
public final class NoOpCallback4 implements ResponseListener {
    @Override
    public final void onError(ApiCall call, Throwable th) {
    }

    @Override
    public final void onSuccess(ApiCall call, ApiResponse response) {
    }
}
