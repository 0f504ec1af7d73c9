/*
 * An immutable record of seventeen values. Each value is copied unchanged from the constructor
 * argument of the same name, and nothing is checked or derived, so readers see exactly what the
 * caller passed, nulls included.
 */
package unnamed;

/**
 * Library internal (media export): the outcome of one export as RequestBuilder collects it; each
 * field keeps the builder field of the same name (RequestBuilder.reset gives the "unset" values).
 */
public final class TrackGroup {
    /**
     * Stored as given: the list is not copied here, so any later change made to it elsewhere also
     * shows through this field.
     */
    public final ImmutableList buffer;
    public final long startTime;
    public final long endTime;
    public final int priority;
    public final int sessionId;
    public final int threshold;
    public final String label;
    public final String title;
    public final int limit;
    public final ColorInfo extra;
    public final int format;
    public final int width;
    public final int height;
    public final String tag;
    public final String url;
    public final int flags;
    public final RendererException listener;

    /**
     * Arguments are positional and several share a type, such as the int run from priority to
     * limit and the three Strings, so swapping two still compiles; keep every call site in this
     * exact order.
     */
    public TrackGroup(ImmutableList buffer, long startTime, long endTime, int priority, int sessionId, int threshold,
                      String label, String title, int limit, ColorInfo extra, int format, int width, int height,
                      String tag, String url, int flags, RendererException listener) {
        this.buffer = buffer;
        this.startTime = startTime;
        this.endTime = endTime;
        this.priority = priority;
        this.sessionId = sessionId;
        this.threshold = threshold;
        this.label = label;
        this.title = title;
        this.limit = limit;
        this.extra = extra;
        this.format = format;
        this.width = width;
        this.height = height;
        this.tag = tag;
        this.url = url;
        this.flags = flags;
        this.listener = listener;
    }
}
