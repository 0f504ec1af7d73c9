package unnamed;

/**
 * Library internal (DRM): a session reference held by a media period; release(dispatcher) gives
 * the reference back, dispatcher being the period's event dispatcher (may be null).
 */
public interface DrmSession {
    void release(DrmSessionEvent dispatcher);
}
