package unnamed;

import android.media.AudioManager;

import androidx.media3.common.AudioAttributes;

/**
 * Audio focus state of a player. focusState: 0 no focus, 1 lost for good, 2 held, 3 lost for a
 * while, 4 lost for a while but may duck. While ducking (4) the volume multiplier is 0.2, else 1.
 * Focus changes arrive through an AudioFocusChangeRelay; listener tells the player what to do.
 */
public final class AudioFocusHandler {
    public final AudioManager audioManager;
    public final AudioFocusChangeRelay relay;
    public AudioAttributes audioAttributes;
    public PlayerFocusListener listener;
    public int focusState;
    public float volumeMultiplier = 1.0f;

    public AudioFocusHandler(AudioManager audioManager, android.os.Handler handler, PlayerFocusListener listener) {
        this.audioManager = audioManager;
        this.listener = listener;
        this.relay = new AudioFocusChangeRelay(this, handler);
    }

    public final void setAudioFocusState(int state) {
        if (this.focusState == state) {
            return;
        }
        this.focusState = state;
        this.volumeMultiplier = state == 4 ? 0.2f : 1.0f;
    }

    /** Gives focus back, if held or only lost for a while, and records that none is held. */
    public final void abandonAudioFocus() {
        if (this.focusState == 0) {
            return;
        }
        this.audioManager.abandonAudioFocus(this.relay);
        setAudioFocusState(0);
    }
}
