/*
 * Reacts to the end of MediaPlayer playback on one of three screens, chosen by kind. Kind 0 tells
 * a FocusSettingsActivity that playback finished, 1 refreshes a MediaViewerActivity and shows its
 * controls, and any other value calls MessagesActivity.onAudioCompleted.
 */
package unnamed;

import com.welvilin.resalaty.BaseActivity;
import android.media.MediaPlayer;

import com.welvilin.resalaty.FocusSettingsActivity;
import com.welvilin.resalaty.MediaViewerActivity;
import com.welvilin.resalaty.MessagesActivity;

public final class CompletionListener
implements MediaPlayer.OnCompletionListener {
    public final int kind;
    public final BaseActivity target;

    public CompletionListener(BaseActivity activity, int i) {
        this.kind = i;
        this.target = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // The target is cast to the class that kind selects, so a mismatched pair fails with
        // ClassCastException only when playback completes.
        switch (this.kind) {
            default: {
                MessagesActivity.onAudioCompleted((MessagesActivity) this.target);
                break;
            }
            case 1: {
                MediaViewerActivity activity = (MediaViewerActivity) this.target;
                // The bar comes back with the play icon.
                activity.updateProgress();
                activity.setControlsVisible(true);
                break;
            }
            case 0: {
                ((FocusSettingsActivity) this.target).onPlaybackFinished();
            }
        }
    }
}
