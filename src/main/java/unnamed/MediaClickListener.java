package unnamed;

import android.view.View;

import com.welvilin.resalaty.MediaViewerActivity;

/**
 * Clicks in the media viewer: kind 0 is the play/pause button, any other kind a tap on the
 * picture, which shows or hides the playback bar.
 */
public final class MediaClickListener implements View.OnClickListener {
    public final MediaViewerActivity activity;
    public final int kind;

    public MediaClickListener(MediaViewerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            MediaViewerActivity.togglePlayback(activity);
        } else {
            MediaViewerActivity.toggleControls(activity);
        }
    }
}
