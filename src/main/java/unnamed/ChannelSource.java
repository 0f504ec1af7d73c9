package unnamed;

/**
 * A channel that values are received from (the channel a flow emits from, or the source a limited
 * channel draws on).
 */
public interface ChannelSource {
}
