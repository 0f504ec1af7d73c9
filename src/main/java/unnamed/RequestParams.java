package unnamed;

/**
 * Small settings object picked by kind. kind 20 is FrameListener.DEFAULT_CAPACITY, the listener
 * that ignores every frame event. config is the export setting handed to image loaders: keep
 * the HDR of ultra-HDR images (off unless set).
 */
public final class RequestParams implements FrameListener {
    public final int kind;
    public boolean config;

    public RequestParams(int kind) {
        this.kind = kind;
    }

    @Override
    public void setRenderer(SubscriptionEvent subscriptionEvent) {
    }

    @Override
    public void onFirstFrameRendered() {
    }

    @Override
    public void onPause() {
    }
}
