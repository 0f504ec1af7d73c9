package unnamed;

/**
 * Ignores both success and failure, for calls whose result needs no handling.
 */
public final class NoOpCallback3 implements ResponseListener {

    public NoOpCallback3() {
    }

    @Override
    public final void onError(h60 call, Throwable th) {
    }

    @Override
    public final void onSuccess(h60 call, ws4 response) {
    }
}
