package unnamed;

/**
 * Failure of the video sink (Media3's VideoSink.VideoSinkException role): the cause and the input
 * format that was being processed when it happened.
 */
public final class SubscriptionEvent extends Exception {
    public final ChunkData format;

    public SubscriptionEvent(Throwable cause, ChunkData format) {
        super(cause);
        this.format = format;
    }
}
