package unnamed;

/**
 * A channel view of a source that holds at most limit.capacity values. callback is told of values
 * that could not be delivered; consume says whether receiving ends the source; defaultsMask marks
 * the arguments left at their defaults.
 */
public final class LimitedChannel {
    public final CapacityLimit limit;
    public final ChannelSource source;
    public final DefaultCallback callback;
    public final boolean consume;
    public final int defaultsMask;

    public LimitedChannel(CapacityLimit limit, ChannelSource source, DefaultCallback callback, boolean consume, int defaultsMask) {
        this.limit = limit;
        this.source = source;
        this.callback = callback;
        this.consume = consume;
        this.defaultsMask = defaultsMask;
    }
}
