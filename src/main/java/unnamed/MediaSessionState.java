package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.media3.common.Player;

import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * Library internal (media3 session): the media notification manager of a session host. It keeps
 * one notification controller future per session (controllerMap), the bitmap loads still pending
 * per session, and posts the notifications it is handed. sequence numbers the notification
 * requests so only the latest one is shown.
 */
public final class MediaSessionState {
    /** Notification id media3 uses for its media notification. */
    public static final int NOTIFICATION_ID = 1001;

    public final MediaSessionHost host;
    public final Context context;
    public final HashMap<PlaybackSessionHolder, MainHandler> controllerMap = new HashMap<>();
    public final HashMap<PlaybackSessionHolder, Object> pendingBitmaps = new HashMap<>();
    /** Runs work on the main thread. */
    public final Executor executor = new MainThreadExecutor();
    public int sequence;
    /** Whether the notification currently shown keeps the host in the foreground. */
    public boolean inForeground;
    /** Builds the media notification of a session, and the intents of its buttons. */
    public final NotificationImpl notificationProvider;
    public final ActionFactory actionFactory;

    public MediaSessionState(MediaSessionHost host, Context context) {
        this.host = host;
        this.context = context;
        this.notificationProvider = new NotificationImpl(context);
        this.actionFactory = new ActionFactory(context);
    }

    /** The player of the session, or null when the session is gone. */
    public Player sessionFor(PlaybackSessionHolder holder) {
        MediaSessionCore core = holder.session;
        return core == null || core.isReleased() ? null : core.player;
    }

    /**
     * 1 when the session's notification should keep the host in the foreground: the player is
     * buffering or ready and is set to play (or startWhenPaused asks for it anyway); else 0.
     */
    public int resolvePosition(PlaybackSessionHolder holder, boolean startWhenPaused) {
        Player player = sessionFor(holder);
        if (player == null) {
            return 0;
        }
        int state = player.getPlaybackState();
        boolean active = state == Player.STATE_BUFFERING || state == Player.STATE_READY;
        return active && (player.getPlayWhenReady() || startWhenPaused) ? 1 : 0;
    }

    /** Posts the built notification of the session; foreground is resolvePosition's answer. */
    public void update(PlaybackSessionHolder holder, ControllerHolder notification, int foreground) {
        if (!(notification.value instanceof Notification) || sessionFor(holder) == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, (Notification) notification.value);
        inForeground = foreground == 1;
    }
}
