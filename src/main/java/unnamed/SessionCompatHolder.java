package unnamed;

import android.content.Context;
import android.media.session.MediaSession;

import java.util.ArrayList;

/**
 * Library internal: the legacy (media1) session of a media session, that is the framework
 * MediaSession behind its MediaSessionImpl, and the listeners told when it turns active.
 */
public final class SessionCompatHolder {
    public final MediaSessionImpl impl;
    public final ArrayList<Object> activeListeners = new ArrayList<>();

    public SessionCompatHolder(Context context, String tag) {
        this.impl = new MediaSessionImpl(new MediaSession(context, tag));
    }

    /** Hands a queue of MediaSessionCompat.QueueItem (null clears it) to the framework session. */
    public final void setQueue(java.util.List<?> queue) {
        ArrayList<MediaSession.QueueItem> items = null;
        if (queue != null) {
            items = new ArrayList<>();
            for (Object item : queue) {
                items.add((MediaSession.QueueItem) ((androidx.media3.session.legacy.MediaSessionCompat.QueueItem) item).getQueueItem());
            }
        }
        impl.session.setQueue(items);
    }
}
