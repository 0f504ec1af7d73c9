package unnamed;

import android.os.Looper;

import androidx.media3.exoplayer.drm.ExoMediaDrm;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Library internal: owns the DRM sessions (ValueCallback) of one player. Backend events arrive on
 * the playback looper through a ServiceMessageHandler (mode 3: what is the event, obj the session
 * id); a key-required event makes the matching session request keys again.
 */
public final class SessionManager {
    public final ExoMediaDrm mediaDrm;
    public final ArrayList sessions = new ArrayList();
    /** Handles (RequestHandle) of the sessions acquired for media periods. */
    public final HashSet references = new HashSet();
    public int prepareCount;
    public Looper playbackLooper;
    public ServiceMessageHandler eventHandler;

    public SessionManager(ExoMediaDrm mediaDrm) {
        this.mediaDrm = mediaDrm;
    }

    /**
     * Acquires a session reference for a period's format on the playback looper: the manager's
     * open session, or null when none is open (clear content needs no session).
     */
    public DrmSession acquireSession(Looper looper, DrmSessionEvent dispatcher, ChunkData format, boolean shouldReportAcquire) {
        for (Object item : sessions) {
            ValueCallback session = (ValueCallback) item;
            if (session.playbackLooper == looper && session.isOpen()) {
                return session;
            }
        }
        return null;
    }

    /** Binds to the playback looper and starts listening for backend events. */
    public void setPlayer(Looper looper) {
        playbackLooper = looper;
        eventHandler = new ServiceMessageHandler(this, looper, 3);
        mediaDrm.setOnEventListener((drm, sessionId, event, extra, data) ->
                eventHandler.obtainMessage(event, sessionId).sendToTarget());
    }
}
