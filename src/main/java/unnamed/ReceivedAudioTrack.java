/*
 * Audio track source that also keeps the RtpReceiver passed in with the native track.
 */
package unnamed;

import livekit.org.webrtc.AudioTrack;
import livekit.org.webrtc.RtpReceiver;

public final class ReceivedAudioTrack extends AudioTrackSource {
    public final RtpReceiver receiver;

    public ReceivedAudioTrack(AudioTrack nativeTrack, RtpReceiver receiver) {
        super("", nativeTrack);
        this.receiver = receiver;
    }
}
