package unnamed;

import android.app.Notification;

/**
 * Library internal (media3 session): the platform (API 21+) side of the media notification
 * style: a Notification.MediaStyle showing the chosen actions in the compact view.
 */
public final class MediaStyleHelper {
    private MediaStyleHelper() {
    }

    /** Null compactActionIndices leaves the compact view without buttons. */
    public static Notification.MediaStyle buildStyleFromSession(Notification.MediaStyle style, int[] compactActionIndices,
                                                               PlaybackSessionHolder session) {
        if (compactActionIndices != null) {
            style.setShowActionsInCompactView(compactActionIndices);
        }
        return style;
    }
}
