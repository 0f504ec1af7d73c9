package unnamed;

import java.io.IOException;

/**
 * Library internal (media3 exoplayer): listener for the events of a media source: its periods
 * being created and released and its loads starting, completing, being canceled or failing. All
 * methods do nothing by default.
 */
public interface ControllerCallback {
    default void onMediaPeriodCreated(int windowIndex, MediaPeriodId mediaPeriodId) {
    }

    default void onMediaPeriodReleased(int windowIndex, MediaPeriodId mediaPeriodId) {
    }

    default void onLoadStarted(int windowIndex, MediaPeriodId mediaPeriodId, ControllerResult mediaLoad) {
    }

    default void onLoadCompleted(int windowIndex, MediaPeriodId mediaPeriodId, LoadDetails loadEvent,
                                 ControllerResult mediaLoad) {
    }

    default void onLoadCanceled(int windowIndex, MediaPeriodId mediaPeriodId, LoadDetails loadEvent,
                                ControllerResult mediaLoad) {
    }

    default void onLoadFinished(int windowIndex, MediaPeriodId mediaPeriodId, LoadDetails loadEvent,
                                ControllerResult mediaLoad) {
    }

    default void onLoadError(int windowIndex, MediaPeriodId mediaPeriodId, LoadDetails loadEvent,
                             ControllerResult mediaLoad, IOException error, boolean wasCanceled) {
    }
}
