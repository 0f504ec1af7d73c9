/*
 * Wraps a PeerConnectionFactory as a one-argument function that maps a MediaStreamTrack.MediaType
 * to the factory's RTP sender capabilities for that type.
 */
package unnamed;

import livekit.org.webrtc.MediaStreamTrack;
import livekit.org.webrtc.PeerConnectionFactory;
import livekit.org.webrtc.RtpCapabilities;
import kotlin.jvm.functions.Function1;

public final class PeerConnectionFactoryWrapper extends Lambda implements Function1 {
    public final PeerConnectionFactory factory;

    public PeerConnectionFactoryWrapper(PeerConnectionFactory factory) {
        super(1);
        this.factory = factory;
    }

    @Override
    public final Object invoke(Object o) {
        // The argument must be a MediaType, or this cast fails.
        MediaStreamTrack.MediaType type = (MediaStreamTrack.MediaType) o;
        RtpCapabilities capabilities = this.factory.getRtpSenderCapabilities(type);
        return capabilities;
    }
}
