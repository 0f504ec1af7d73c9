/*
 * Adapts a Kotlin one-argument function to four actions on the audio player activity, chosen by
 * the kind fixed at construction: wave scrubbing, end of scrubbing, seeking and setting the play
 * state. Each call passes the unboxed argument to a static helper of the activity and returns
 * Unit.
 */
package unnamed;

import com.welvilin.resalaty.AudioPlayerActivity;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class AudioPlayerCallback implements Function1 {
    public final int kind;
    public final AudioPlayerActivity activity;

    public AudioPlayerCallback(AudioPlayerActivity audioPlayerActivity, int i) {
        this.kind = i;
        this.activity = audioPlayerActivity;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        AudioPlayerActivity audioPlayerActivity = this.activity;
        // The argument type must match the kind: kinds 0 and 1 take a Float, kind 2 a Long, and
        // any other kind a Boolean. A mismatch throws ClassCastException.
        switch (this.kind) {
            case 0:
                AudioPlayerActivity.onWaveScrub(audioPlayerActivity, ((Float) value).floatValue());
                break;
            case 1:
                AudioPlayerActivity.onWaveScrubEnd(audioPlayerActivity, ((Float) value).floatValue());
                break;
            case 2:
                AudioPlayerActivity.seekPlayer(audioPlayerActivity, ((Long) value).longValue());
                break;
            default:
                AudioPlayerActivity.setPlayerPlaying(audioPlayerActivity, ((Boolean) value).booleanValue());
                break;
        }
        return unit;
    }
}
