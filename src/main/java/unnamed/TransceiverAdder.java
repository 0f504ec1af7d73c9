/*
 * Suspend block whose receiver is a PeerConnection. i makes a fresh copy bound to that receiver
 * and the completion, then runs n on it. n casts the receiver and calls addTransceiver with the
 * stored track and init, returning the resulting transceiver.
 */
package unnamed;

import livekit.org.webrtc.MediaStreamTrack;
import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.RtpTransceiver;

/** Suspend block that adds a transceiver for the track to the peer connection it is given. */
public final class TransceiverAdder extends ci5 implements ts1 {
    public final RtpTransceiver.RtpTransceiverInit init;
    public final MediaStreamTrack track;
    public Object receiver;

    public TransceiverAdder(MediaStreamTrack mediaStreamTrack, RtpTransceiver.RtpTransceiverInit rtpTransceiverInit, fq0 completion) {
        super(2, completion);
        this.track = mediaStreamTrack;
        this.init = rtpTransceiverInit;
    }

    @Override
    public final fq0 a(fq0 completion, Object obj) {
        // Each call gets its own instance, so the receiver field is never shared between calls.
        TransceiverAdder transceiverAdder = new TransceiverAdder(this.track, this.init, completion);
        transceiverAdder.receiver = obj;
        return transceiverAdder;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        PeerConnection peerConnection = (PeerConnection) obj;
        return ((TransceiverAdder) a((fq0) obj2, peerConnection)).n(ez5.a);
    }

    @Override
    public final Object n(Object obj) {
        se6.J(obj);
        return ((PeerConnection) this.receiver).addTransceiver(this.track, this.init);
    }
}
