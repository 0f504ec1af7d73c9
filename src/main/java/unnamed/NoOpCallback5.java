package unnamed;

public final class NoOpCallback5 implements ResponseListener {
    @Override
    public final void onError(Call call, Throwable t) {
    }

    @Override
    public final void onSuccess(Call call, Response response) {
    }
}
