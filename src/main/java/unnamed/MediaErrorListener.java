/*
 * Handles MediaPlayer errors by type, ignoring the error codes: type 0 passes the target, which
 * must be a MediaPlayer, to AudioPlayer.onError, and any other type releases the video of the
 * target MediaGalleryActivity.
 */
package unnamed;

import android.media.MediaPlayer;

import com.welvilin.resalaty.AudioPlayer;
import com.welvilin.resalaty.MediaGalleryActivity;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {

    public final int type;
    public final Object target;

    public MediaErrorListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int errCode1, int errCode2) {
        // Both branches return true, marking the error handled so the player does not go on to its
        // completion listener.
        switch (type) {
            case 0: {
                AudioPlayer.onError((MediaPlayer) target);
                return true;
            }
            default: {
                MediaGalleryActivity activity = (MediaGalleryActivity) target;
                activity.releaseVideo();
                return true;
            }
        }
    }
}
