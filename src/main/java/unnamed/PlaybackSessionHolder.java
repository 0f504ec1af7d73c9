/*
 * Builds a MediaSessionCore for a PlaybackService and registers the holder in a static map while
 * holding sessionLock. The key is always the empty string, so a second construction while an entry
 * exists throws IllegalStateException before any session is built. Nothing in this class removes
 * the entry.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import com.welvilin.resalaty.PlaybackService;

import java.util.HashMap;

public class PlaybackSessionHolder {
    public static final Object sessionLock = new Object();
    public static final HashMap sessions;

    public final MediaSessionCore session;

    public PlaybackSessionHolder(PlaybackService service, PlayerController player, PendingIntent sessionActivity, Object custom,
                                 ByteBufferMediaLoaderFactory mediaLoaderFactory, BitmapLoaderRef bitmapLoaderRef) {
        Bundle bundle = Bundle.EMPTY;

        synchronized (sessionLock) {
            if (sessions.containsKey("")) {
                throw new IllegalStateException("Session ID must be unique. ID=");
            }
            // The holder is registered before MediaSessionCore is built, so it is already in the
            // map when it is passed as this to that constructor.
            sessions.put("", this);
        }

        session = new MediaSessionCore(this, service, player, sessionActivity, custom,
                mediaLoaderFactory, bitmapLoaderRef);

    }

    public final PlayerControl getPlayer() {
        // The control is read through two player fields each time, not cached.
        return session.player.player;
    }

    static {
        sessions = new HashMap();
    }
}
