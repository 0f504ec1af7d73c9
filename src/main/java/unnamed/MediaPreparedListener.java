package unnamed;

import android.media.MediaPlayer;
import android.widget.ProgressBar;

import com.welvilin.resalaty.MediaViewerActivity;

/**
 * The media viewer's prepared callback: hands the prepared player to
 * MediaViewerActivity.onMediaPrepared with the spinner and the file type.
 */
public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final ProgressBar progressBar;
    public final MediaViewerActivity activity;
    public final String type;
    public final int kind;

    public MediaPreparedListener(ProgressBar progressBar, MediaViewerActivity activity, String type, int kind) {
        this.progressBar = progressBar;
        this.activity = activity;
        this.type = type;
        this.kind = kind;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        MediaViewerActivity.onMediaPrepared(progressBar, activity, type, player);
    }
}
