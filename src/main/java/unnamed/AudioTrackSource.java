/*
 * Exposes a WebRTC audio track as tracked media state. The name, the value 1 and the track go to
 * the parent, and getTrack returns that same track.
 */
package unnamed;

import livekit.org.webrtc.AudioTrack;
import livekit.org.webrtc.MediaStreamTrack;

public abstract class AudioTrackSource extends TrackStateHolder {
    public final AudioTrack audioTrack;
    public AudioTrackSource(String name, AudioTrack track) {
        super(name, 1, track);
        this.audioTrack = track;
    }
    @Override
    public final MediaStreamTrack getTrack() {
        return this.audioTrack;
    }
}
