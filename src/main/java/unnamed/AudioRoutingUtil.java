/*
 * Records a new routed audio output on a player and wraps the platform device before storing it.
 * It then notifies the player's routing listener with the raw device and applies the choice to the
 * player's AudioTrack if one exists. A null device clears the stored routing and is still passed
 * to the listener and the track.
 */
package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioTrack;

public abstract class AudioRoutingUtil {
    public static void setRoutedDevice(ap player, Object audioDeviceInfo) {
        AudioPlayer audioPlayer = (AudioPlayer) player;
        AudioDeviceInfo audioDeviceInfo2 = (AudioDeviceInfo) audioDeviceInfo;
        AudioDeviceWrapper audioDeviceWrapper;
        if (audioDeviceInfo2 == null) {
            audioDeviceWrapper = null;
        } else {
            audioPlayer.getClass();
            audioDeviceWrapper = new AudioDeviceWrapper(audioDeviceInfo2);
        }
        audioPlayer.routedDevice = audioDeviceWrapper;
        AudioRoutingListener audioRoutingListener = audioPlayer.routingListener;
        if (audioRoutingListener != null) {
            audioRoutingListener.onDeviceChanged(audioDeviceInfo2);
        }
        AudioTrack audioTrack = audioPlayer.audioTrack;
        if (audioTrack != null) {
            // Runs after the field update, so the track receives the wrapper just stored, which is
            // null when routing was cleared.
            AudioTrackRouting.applyPreferredDevice(audioTrack, audioPlayer.routedDevice);
        }
    }
}
