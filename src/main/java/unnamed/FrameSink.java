package unnamed;

/**
 * Library internal (media3 video sink listener): told, on its executor, when the sink failed to
 * process a frame; the error carries the input format in use.
 */
public interface FrameSink {
    void onError(SubscriptionEvent error);
}
