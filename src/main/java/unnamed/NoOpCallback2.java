package unnamed;

/**
 * Ignores both outcomes, for calls whose result nothing needs.
 */
public final class NoOpCallback2 implements ResponseListener {
    @Override
    public final void onError(Call call, Throwable throwable) {
    }

    @Override
    public final void onSuccess(Call call, Response obj) {
    }
}
