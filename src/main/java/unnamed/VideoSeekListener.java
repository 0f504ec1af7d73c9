package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welvilin.resalaty.MediaViewerActivity;

/**
 * The media viewer's seek bar. While the thumb is dragged the position label follows it, the
 * ticker leaves the bar alone and the bar is not hidden; on release the player seeks there.
 */
public final class VideoSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView positionLabel;
    public final MediaViewerActivity activity;

    public VideoSeekListener(TextView positionLabel, MediaViewerActivity activity) {
        this.positionLabel = positionLabel;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            positionLabel.setText(MediaViewerActivity.formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        MediaViewerActivity.setDragging(activity, true);
        MediaViewerActivity.getUiHandler(activity).removeCallbacks(MediaViewerActivity.getAutoHide(activity));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        MediaViewerActivity.getVideoView(activity).seekTo(seekBar.getProgress());
        MediaViewerActivity.setDragging(activity, false);
        activity.scheduleAutoHide();
    }
}
