/*
 * A Media3 Timeline with exactly one window and one period that describe the given MediaItem as a
 * placeholder. Period lookup recognises only the PeriodIds.PLACEHOLDER_UID object.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.MediaItem;

public final class SinglePeriodTimeline extends Timeline {
    public final MediaItem mediaItem;

    public SinglePeriodTimeline(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // Compares by identity, so only the PLACEHOLDER_UID object itself maps to index 0; any
        // other uid, even an equal one, gives -1.
        return uid == PeriodIds.PLACEHOLDER_UID ? 0 : -1;
    }

    @Override
    public final Timeline.Period getPeriod(int periodIndex, Timeline.Period period, boolean setIdentifiers) {
        // periodIndex is ignored because there is a single period. The id and uid are filled in
        // only when setIdentifiers is true.
        period.set(setIdentifiers ? 0 : null,
                   setIdentifiers ? PeriodIds.PLACEHOLDER_UID : null,
                   0, -9223372036854775807L, 0L, AdPlaybackState.NONE, true);
        return period;
    }

    @Override
    public final int getPeriodCount() {
        return 1;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        return PeriodIds.PLACEHOLDER_UID;
    }

    @Override
    public final Timeline.Window getWindow(int windowIndex, Timeline.Window window, long defaultPositionUs) {
        // The window is marked not seekable and dynamic, with no live configuration, default
        // position 0 and period indexes 0 to 0. The requested index and defaultPositionUs are
        // ignored.
        window.set(Timeline.Window.SINGLE_WINDOW_UID, mediaItem, null,
                   -9223372036854775807L, -9223372036854775807L, -9223372036854775807L,
                   false, true, null, 0L, -9223372036854775807L, 0, 0, 0L);
        // The flag is set after set(), which would otherwise reset it to false.
        window.isPlaceholder = true;
        return window;
    }

    @Override
    public final int getWindowCount() {
        return 1;
    }
}
