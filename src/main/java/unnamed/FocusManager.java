package unnamed;

import android.content.Context;
import android.media.AudioManager;

import androidx.media.AudioAttributesCompat;
import androidx.media.AudioFocusRequestCompat;
import androidx.media.AudioManagerCompat;
import androidx.media3.common.AudioAttributes;

/**
 * Library internal: holds audio focus for the player. With attributes set (null = the app
 * handles focus itself) focus is requested while the player wants to play and abandoned
 * otherwise. update returns the player command: 1 play when ready, -1 do not play.
 */
public final class FocusManager {
    public final AudioManager audioManager;
    public AudioAttributes attributes;
    public AudioFocusRequestCompat request;

    public FocusManager(Context context) {
        this.audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public void setAttributes(AudioAttributes attributes) {
        if (!java.util.Objects.equals(this.attributes, attributes)) {
            abandon();
            this.attributes = attributes;
        }
    }

    /** playbackState 1 is idle, where focus is never held. */
    public int update(int playbackState, boolean playWhenReady) {
        if (attributes == null || playbackState == 1) {
            abandon();
            return playWhenReady ? 1 : -1;
        }
        if (!playWhenReady) {
            abandon();
            return -1;
        }
        if (request == null) {
            request = new AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(new AudioAttributesCompat.Builder()
                            .setUsage(attributes.usage)
                            .setContentType(attributes.contentType)
                            .build())
                    .setOnAudioFocusChangeListener(change -> { })
                    .build();
        }
        return AudioManagerCompat.requestAudioFocus(audioManager, request)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ? 1 : -1;
    }

    public void abandon() {
        if (request != null) {
            AudioManagerCompat.abandonAudioFocusRequest(audioManager, request);
            request = null;
        }
    }
}
