package unnamed;

/**
 * Base for events that have a source and a duration and are handled through accept.
 */
public abstract class TimedEvent {
    public static final RequestBodyFactory Companion = new RequestBodyFactory();

    public abstract MediaType2 getSource();

    public abstract long getDuration();

    public abstract void accept(ContentVisitor visitor);
}
