package unnamed;

/**
 * Library internal (media3 media source event dispatcher): the window index and period id that
 * the media source events it sends are tagged with.
 */
public final class MediaSourceEventTarget {
    public final int windowIndex;
    public final MediaPeriodId periodId;

    public MediaSourceEventTarget(int windowIndex, MediaPeriodId periodId) {
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }
}
