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

    public final void updateNotification() {
        service.onUpdateNotification(session, false);
    }
}
