/*
 * Contract for setRenderer, onFirstFrameRendered and onPause callbacks, with a shared
 * RequestParams(20) constant.
 */
package unnamed;

public interface FrameListener {
    public static final RequestParams DEFAULT_CAPACITY = new RequestParams(20);

    void setRenderer(SubscriptionEvent subscriptionEvent);

    void onFirstFrameRendered();

    void onPause();
}
