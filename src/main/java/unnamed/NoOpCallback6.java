package unnamed;

/**
 * Ignores both outcomes. Errors are dropped without logging.
 */
public final class NoOpCallback6 implements ResponseListener {
    @Override
    public final void onError(Call call, Throwable cause) {
    }

    @Override
    public final void onSuccess(Call call, Response response) {
    }
}
