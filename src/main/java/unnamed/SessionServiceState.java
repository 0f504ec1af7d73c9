package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Library internal (media3 session): the session service's binder side. It holds the service
 * weakly, the controllers whose connection is being set up (pendingControllers), and the sessions
 * the service has taken on; onGetSession answers a controller with the session registered in
 * PlaybackSessionHolder.sessions.
 */
public final class SessionServiceState {
    public final WeakReference<MediaSessionHost> serviceRef;
    public final Set<ControllerCallback2> pendingControllers = Collections.synchronizedSet(new HashSet<>());
    public final List<PlaybackSessionHolder> sessions = new ArrayList<>();

    public SessionServiceState(MediaSessionHost service) {
        this.serviceRef = new WeakReference<>(service);
    }

    /** The session for controllerInfo: the one registered under the default (empty) id, or null. */
    public PlaybackSessionHolder onGetSession(CommandRequest controllerInfo) {
        synchronized (PlaybackSessionHolder.sessionLock) {
            return (PlaybackSessionHolder) PlaybackSessionHolder.sessions.get("");
        }
    }

    /** Takes session on, once. */
    public void addSession(PlaybackSessionHolder session) {
        synchronized (sessions) {
            if (!sessions.contains(session)) {
                sessions.add(session);
            }
        }
    }
}
