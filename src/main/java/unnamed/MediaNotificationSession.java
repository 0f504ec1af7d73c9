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
        this.looper = android.os.Looper.getMainLooper();
    }

    /** The thread this notification controller's calls must come from. */
    private final android.os.Looper looper;
    /** The media3 controller connected to the session; null until the connection is accepted. */
    public androidx.media3.session.MediaController player;

    /**
     * A notification controller of the session behind token, as the notification manager builds
     * it: a media3 controller connects on looper with the hints; once accepted, listener hears the
     * player's events and holder (the controller's future) is told, else the future fails.
     */
    public MediaNotificationSession(android.content.Context context, androidx.media3.session.SessionToken token,
                                    android.os.Bundle connectionHints, androidx.media3.common.Player.Listener listener,
                                    android.os.Looper looper, MainHandler holder, androidx.media3.common.util.BitmapLoader bitmapLoader) {
        this.service = context instanceof MediaSessionService ? (MediaSessionService) context : null;
        this.session = null;
        this.looper = looper;
        androidx.media3.session.MediaController.Builder builder = new androidx.media3.session.MediaController.Builder(context, token)
                .setConnectionHints(connectionHints).setApplicationLooper(looper);
        if (bitmapLoader != null) {
            builder.setBitmapLoader(bitmapLoader);
        }
        com.google.common.util.concurrent.ListenableFuture<androidx.media3.session.MediaController> connecting = builder.buildAsync();
        connecting.addListener(() -> {
            try {
                player = connecting.get();
            } catch (Exception e) {
                holder.onRejected();
                return;
            }
            if (released) {
                player.release();
                player = null;
                holder.onRejected();
                return;
            }
            player.addListener(listener);
            holder.onAccepted();
        }, new android.os.Handler(looper)::post);
    }

    /** Fails unless called on this controller's thread. */
    public final void verifyThread() {
        if (android.os.Looper.myLooper() != looper) {
            throw new IllegalStateException("MediaController method is called from a wrong thread.");
        }
    }

    private boolean released;

    public final void updateNotification() {
        if (released || service == null || session == null) {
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
        if (player != null) {
            player.release();
        }
    }
}
