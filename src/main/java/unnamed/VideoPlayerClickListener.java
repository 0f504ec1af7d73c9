/*
 * One click listener shared by several VideoPlayerActivity buttons, chosen by action. Action 0
 * shows the chapter chooser and then calls scheduleHideControls, 1 calls setLocked(false), 2
 * starts the recording download, and any other value dismisses the checkpoint.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.VideoPlayerActivity;

public final class VideoPlayerClickListener implements View.OnClickListener {
    /**
     * Fixed per instance; every value above 2 falls to dismissCheckpoint.
     */
    public final int action;
    public final VideoPlayerActivity activity;

    public VideoPlayerClickListener(VideoPlayerActivity videoPlayerActivity, int i) {
        action = i;
        activity = videoPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = action;
        VideoPlayerActivity videoPlayerActivity = activity;
        switch (i) {
            case 0:
                videoPlayerActivity.showChapterChooser();
                videoPlayerActivity.scheduleHideControls();
                return;
            case 1:
                videoPlayerActivity.setLocked(false);
                return;
            case 2:
                VideoPlayerActivity.startRecordingDownload(videoPlayerActivity);
                return;
            default:
                videoPlayerActivity.dismissCheckpoint();
                return;
        }
    }
}
