/*
 * Mutable builder that collects track fields, turns them into a TrackGroup, and can be set back to
 * default values for reuse.
 */
package unnamed;

public final class RequestBuilder {
    public ArrayBuilder2 buffer;
    public long startTime;
    public long endTime;
    public int priority;
    public int sessionId;
    public int threshold;
    public String label;
    public String title;
    public int limit;
    public ColorInfo extra;
    public int format;
    public int width;
    public int height;
    public String tag;
    public String url;
    public int flags;
    public RendererException listener;

    public final TrackGroup build() {
        // The arguments follow the field order, and the buffer is built into its final form first.
        // Because buffer starts null, reset must run once before the first build.
        return new TrackGroup(this.buffer.build(), this.startTime, this.endTime, this.priority, this.sessionId, this.threshold, this.label, this.title, this.limit, this.extra, this.format, this.width, this.height, this.tag, this.url, this.flags, this.listener);
    }

    public final void reset() {
        this.buffer = new ArrayBuilder2(4);
        // These defaults sit one above each type's minimum: Long.MIN_VALUE + 1 for startTime, and
        // Integer.MIN_VALUE + 1 for priority, threshold and limit.
        this.startTime = -9223372036854775807L;
        this.endTime = -1;
        this.priority = -2147483647;
        this.sessionId = -1;
        this.threshold = -2147483647;
        this.label = null;
        this.title = null;
        this.limit = -2147483647;
        this.extra = null;
        this.format = -1;
        this.width = -1;
        this.height = 0;
        this.tag = null;
        this.url = null;
        this.flags = 0;
        this.listener = null;
    }
}
