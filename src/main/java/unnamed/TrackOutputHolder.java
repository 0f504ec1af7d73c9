package unnamed;

/**
 * Library internal (media3 exoplayer): the forwarding end of a media source's events; target is
 * the object whose listener receives them on the event thread (TaskRunnable2 kinds 0 and 1,
 * EventDispatchRunnable).
 */
public final class TrackOutputHolder {
    public final Object target;

    public TrackOutputHolder(Object target) {
        this.target = target;
    }
}
