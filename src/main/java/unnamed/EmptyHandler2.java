package unnamed;

/**
 * Listener that ignores both results.
 */
public final class EmptyHandler2 implements ResponseListener {
    /**
     * Both callbacks do nothing, so responses and errors are dropped.
     */
    @Override
    public final void onSuccess(Call call, Response response) {
    }

    @Override
    public final void onError(Call call, Throwable throwable) {
    }
}
