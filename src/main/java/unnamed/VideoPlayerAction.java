/*
 * Runs one VideoPlayerActivity step in a Runnable, chosen by actionId. Ids 0 to 8 each map to one
 * step, such as hiding the typing view, the unlock view, the controls, the checkpoint layer or the
 * student tag, toggling the controls, connecting the controller or closing the player. Any other
 * id may fade out the student tag. Every case ends with break, so one call runs one step.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.media3.common.Player;

import com.welvilin.resalaty.VideoPlayerActivity;

public final class VideoPlayerAction implements Runnable {
    public final int actionId;
    public final VideoPlayerActivity activity;

    public VideoPlayerAction(VideoPlayerActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void run() {
                switch (actionId) {
            case 0:
                int stableFlags = VideoPlayerActivity.stableFlags;
                activity.setTypingVisible(false);
                break;
            case 1:
                VideoPlayerActivity.access$hideUnlockView(activity);
                break;
            case 2:
                VideoPlayerActivity.access$toggleControls(activity);
                break;
            case 3:
                VideoPlayerActivity.connectController(activity);
                break;
            case 4:
                VideoPlayerActivity.access$hideCheckpointLayer(activity);
                break;
            case 5:
                VideoPlayerActivity.resetUnlockView(activity);
                break;
            case 6:
                VideoPlayerActivity.hideControls(activity);
                break;
            // Closes the player screen.
            case 7:
                // The player is paused and sought back to 0 only when one
                // exists. The activity finishes afterwards either way.
                if (VideoPlayerActivity.access$getPlayer(activity) != null) {
                    Player player = VideoPlayerActivity.access$getPlayer(activity);
                    player.pause();
                    Player samePlayer = VideoPlayerActivity.access$getPlayer(activity);
                    samePlayer.seekTo(0L);
                }
                // finish() is called only when the activity is not already finishing.
                if (activity.isFinishing() != true) {
                    activity.finish();
                }
                break;
            case 8:
                View studentTag = VideoPlayerActivity.access$getStudentTag(activity);
                // GONE also frees the tag's space in the layout.
                studentTag.setVisibility(View.GONE);
                break;
            // The tag fades out only when the end flourish has not run and the tag is not already
            // hidden. It is passed to fadeOutAndRun together with a VideoPlayerAction2 built with
            // id 16.
            default:
                if (VideoPlayerActivity.access$getEndFlourishDone(activity) != true
                        && VideoPlayerActivity.access$isStudentTagHidden(activity) != true) {
                    LinearLayout studentTagLayout = VideoPlayerActivity.access$getStudentTag(activity);
                    VideoPlayerActivity.fadeOutAndRun(
                            studentTagLayout,
                            new VideoPlayerAction2(activity, 16));
                }
                break;
        }
    }
}
