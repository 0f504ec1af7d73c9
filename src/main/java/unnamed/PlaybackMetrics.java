package unnamed;

/**
 * Library internal: the analytics listener that gathers playback metrics. It keeps the video
 * format waiting to be reported (pendingFormat, a CallChain of kind 12 carrying the Format and
 * its reason tag) until the size is known.
 */
public final class PlaybackMetrics implements PlaybackListener {
    public CallChain pendingFormat;
}
