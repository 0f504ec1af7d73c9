package unnamed;

/**
 * Both callbacks ignore their arguments and never throw.
 */
public final class NoOpCallbackHandler implements ResponseListener {
    @Override
    public void onError(Call call, Throwable throwable) {
        // no-op
    }

    @Override
    public void onSuccess(Call call, Response response) {
        // no-op
    }
}
