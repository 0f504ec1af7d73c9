package unnamed;

/**
 * Library internal: listener for DRM session events of a media source, each tagged with the
 * window index and period id it belongs to.
 */
public interface ReloadListener {
    default void onDrmSessionAcquired(int windowIndex, MediaPeriodId mediaPeriodId) {
    }

    default void onDrmKeysLoaded(int windowIndex, MediaPeriodId mediaPeriodId) {
    }

    default void onDrmSessionManagerError(int windowIndex, MediaPeriodId mediaPeriodId, Exception error) {
    }

    default void onDrmSessionReleased(int windowIndex, MediaPeriodId mediaPeriodId, int finishedLoadEventId) {
    }

    /** The dispatcher's name for a session manager error. */
    default void onError(int windowIndex, MediaPeriodId mediaPeriodId, Exception error) {
        onDrmSessionManagerError(windowIndex, mediaPeriodId, error);
    }
}
