/*
 * Abstract request-body shape: a media type, a length and a write of the content into an okio
 * sink.
 */
package unnamed;

public abstract class TimedEvent {
    public static final okhttp3.RequestBody.Companion Companion = okhttp3.RequestBody.Companion;

    public abstract okhttp3.MediaType getSource();

    public abstract long getDuration();

    public abstract void accept(okio.BufferedSink visitor);
}
