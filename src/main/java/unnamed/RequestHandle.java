package unnamed;

/**
 * Library internal (DRM): a session acquired ahead of playback for one media period. The session
 * is acquired on the playback looper (TaskRunnable7 kind 25) and released once (TaskRunnable6
 * kind 16), which also drops the handle from the manager's references.
 */
public final class RequestHandle {
    public final SessionManager manager;
    public final DrmSessionEvent dispatcher;
    public DrmSession session;
    public boolean released;

    public RequestHandle(SessionManager manager, DrmSessionEvent dispatcher) {
        this.manager = manager;
        this.dispatcher = dispatcher;
    }
}
