package unnamed;

/**
 * Frame release timing state: how many frames have been released since the last reset and the
 * last frame's original and vsync-adjusted release times (-1 when none).
 */
public final class ReleaseHelper {
    public long frameIndex;
    public long lastFrameTimeNs = -1L;
    public long lastAdjustedTimeNs = -1L;
}
