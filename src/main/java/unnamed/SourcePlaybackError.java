package unnamed;

import androidx.media3.common.PlaybackException;

// A playback error raised while playing one media period: carries that period's id (null when the
// error is not tied to a period), so analytics can time the error against the period it came from.
public class SourcePlaybackError extends PlaybackException {
    public final MediaPeriodId mediaPeriodId;

    public SourcePlaybackError(String message, Throwable cause, int errorCode, MediaPeriodId mediaPeriodId) {
        super(message, cause, errorCode);
        this.mediaPeriodId = mediaPeriodId;
    }
}
