package unnamed;

import androidx.media3.common.Timeline;

/**
 * Library internal: one snapshot of the playback engine's state: the timeline, the period being
 * played, the position in it (us) and where the last position discontinuity started (us).
 */
public final class PlaybackState {
    public final Timeline timeline;
    public final MediaPeriodId periodId;
    public final long positionUs;
    public final long discontinuityStartPositionUs;

    public PlaybackState(Timeline timeline, MediaPeriodId periodId, long positionUs, long discontinuityStartPositionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.positionUs = positionUs;
        this.discontinuityStartPositionUs = discontinuityStartPositionUs;
    }
}
