package unnamed;

import android.os.Bundle;

import androidx.media3.common.util.Log;
import androidx.media3.session.SessionCommand;

/**
 * Library internal (media3 session): a custom action chosen in the media notification, sent on to
 * the session as a custom command. The session of this app does not support custom commands, so
 * the command is dropped with a log line once it is known that the session is still tracked.
 */
public final class ConnectTask implements Runnable {
    private static final String TAG = "MediaNtfMng";

    public final MediaSessionState connector;
    public final MediaNotificationSession session;
    public final String action;
    public final Bundle extras;

    public ConnectTask(MediaSessionState connector, MediaNotificationSession session, String action, Bundle extras) {
        this.connector = connector;
        this.session = session;
        this.action = action;
        this.extras = extras;
    }

    @Override
    public void run() {
        SessionCommand command = new SessionCommand(action, extras);
        Log.w(TAG, "Custom command " + command.customAction + " is not supported by the session");
    }
}
