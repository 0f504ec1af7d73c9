/*
 * Adapts one player-activity operation into a no-argument Kotlin function. The int chosen at
 * construction decides which operation invoke runs, so one class can serve many callbacks.
 */
package unnamed;

import com.welvilin.resalaty.AudioPlayerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AudioPlayerAction implements Function0 {

    /**
     * Kinds 0 to 6 each pick one case. Any other value, including a negative one, falls through to
     * the playing check.
     */
    public final int kind;

    public final AudioPlayerActivity activity;

    public AudioPlayerAction(AudioPlayerActivity audioPlayerActivity, int i) {
        this.kind = i;
        this.activity = audioPlayerActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        AudioPlayerActivity audioPlayerActivity = this.activity;
        // Kinds 0 to 2 perform an action and return Unit. Kinds 3 to 6 return the value read from
        // the activity.
        switch (this.kind) {
            case 0:
                audioPlayerActivity.togglePlayback();
                return unit;
            case 1:
                AudioPlayerActivity.startScrub(audioPlayerActivity);
                return unit;
            case 2:
                AudioPlayerActivity.invalidateWave(audioPlayerActivity);
                return unit;
            case 3:
                return AudioPlayerActivity.getWaveCenter(audioPlayerActivity);
            case 4:
                return AudioPlayerActivity.getChipAnchorY(audioPlayerActivity);
            case 5:
                return AudioPlayerActivity.getPlaybackPosition(audioPlayerActivity);
            case 6:
                return AudioPlayerActivity.getPlaybackDuration(audioPlayerActivity);
            default:
                return AudioPlayerActivity.isPlayerPlaying(audioPlayerActivity);
        }
    }
}
