/*
 * Stops a VideoView's playback when its dialog is dismissed. Both mode branches do the same thing
 * and swallow any exception, so a failure to stop never escapes the dismiss callback.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.VideoView;

import com.welvilin.resalaty.MediaPickerActivity;

public final class VideoStopDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final VideoView videoView;

    public VideoStopDismissListener(VideoView videoView, int mode) {
        this.mode = mode;
        this.videoView = videoView;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                try {
                    this.videoView.stopPlayback();
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                try {
                    this.videoView.stopPlayback();
                    return;
                } catch (Exception e2) {
                    return;
                }
        }
    }
}
