package unnamed;

import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;

/**
 * Library internal (media3 session): a session whose media notification its service keeps up to
 * date. updateNotification asks the service to rebuild it.
 */
public final class MediaNotificationSession {
    public final MediaSessionService service;
    public final MediaSession session;

    public MediaNotificationSession(MediaSessionService service, MediaSession session) {
        this.service = service;
        this.session = session;
    }

    private boolean released;

    public final void updateNotification() {
        if (released) {
            return;
        }
        service.onUpdateNotification(session, false);
    }

    /** The controller's connection was accepted: the notification is brought up to date. */
    public final void notifyAccepted() {
        updateNotification();
    }

    /** Stops this notification session; later updates are ignored. */
    public final void release() {
        released = true;
    }
}
