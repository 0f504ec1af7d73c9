package unnamed;

/**
 * Ignores both success and error, and never touches the call or response.
 */
public final class NoOpCallback implements ResponseListener {
    @Override
    public final void onError(Call call, Throwable th) {
    }

    @Override
    public final void onSuccess(Call call, Response response) {
    }
}
