package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Library internal: hands DRM session events to the listeners of one media period (window index
 * and period id). Each listener entry (MessageLoop) is called on its own handler.
 */
public final class DrmSessionEvent {
    public final CopyOnWriteArrayList listeners;
    public final int windowIndex;
    public final MediaPeriodId periodId;

    public DrmSessionEvent(CopyOnWriteArrayList listeners, int windowIndex, MediaPeriodId periodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }

    /** The session's keys were loaded. */
    public void onKeysLoaded() {
        for (Object item : listeners) {
            MessageLoop entry = (MessageLoop) item;
            ReloadListener listener = entry.listener;
            entry.handler.post(() -> listener.onDrmKeysLoaded(windowIndex, periodId));
        }
    }

    /** The session failed; listeners hear it as a session manager error. */
    public void onSessionError(Exception error) {
        for (Object item : listeners) {
            MessageLoop entry = (MessageLoop) item;
            ReloadListener listener = entry.listener;
            entry.handler.post(() -> listener.onDrmSessionManagerError(windowIndex, periodId, error));
        }
    }
}
