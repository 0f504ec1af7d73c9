package unnamed;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.media3.common.util.Util;

/**
 * Library internal (media3 session): the default action factory of the media notification. A
 * player command becomes a media-button intent (ACTION_MEDIA_BUTTON with the matching key event)
 * sent to the session's service; customActionRequestCode numbers the custom actions' pending
 * intents so each keeps its own extras.
 */
public final class ActionFactory {
    public final Context service;
    public int customActionRequestCode;

    public ActionFactory(Context service) {
        this.service = service;
    }

    /** The pending intent that sends command (a Player.COMMAND_*) to the session as a media key. */
    public PendingIntent createMediaActionPendingIntent(PlaybackSessionHolder session, long command) {
        int keyCode = toKeyCode(command);
        Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        intent.setData(session.session.sessionUri);
        intent.setComponent(new ComponentName(service, service.getClass()));
        intent.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // FLAG_IMMUTABLE (API 23+); play starts the service in the foreground on API 26+.
        int flags = Util.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
        if (Util.SDK_INT >= 26 && command == 1) {
            return PendingIntent.getForegroundService(service, keyCode, intent, flags);
        }
        return PendingIntent.getService(service, keyCode, intent, flags);
    }

    /** Player.COMMAND_* to the media key media3 sends for it; 3 (stop) is the notification's dismissal. */
    private static int toKeyCode(long command) {
        if (command == 8 || command == 9) {
            return KeyEvent.KEYCODE_MEDIA_NEXT;
        } else if (command == 6 || command == 7) {
            return KeyEvent.KEYCODE_MEDIA_PREVIOUS;
        } else if (command == 3) {
            return KeyEvent.KEYCODE_MEDIA_STOP;
        } else if (command == 12) {
            return KeyEvent.KEYCODE_MEDIA_FAST_FORWARD;
        } else if (command == 11) {
            return KeyEvent.KEYCODE_MEDIA_REWIND;
        } else if (command == 1) {
            return KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
        }
        return KeyEvent.KEYCODE_UNKNOWN;
    }
}
