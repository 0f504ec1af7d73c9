package unnamed;

/**
 * Decides when video frames are released: keeps the first/last frame times, the pending
 * release time (-9223372036854775807L when unset) and the first-frame state (0 rendered, 1 not
 * rendered but allowed once started, 2 not rendered); setState only ever lowers it.
 */
public final class ReleaseTimer {
    public final ReleaseHelper helper = new ReleaseHelper();
    public long firstFrameTimeUs = -9223372036854775807L;
    public long lastFrameTimeUs = -9223372036854775807L;
    public long releaseTimeUs = -9223372036854775807L;
    public int firstFrameState = 2;

    public void setState(int state) {
        firstFrameState = Math.min(firstFrameState, state);
    }
}
