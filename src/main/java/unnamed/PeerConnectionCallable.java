/*
 * Defers PeerConnection creation: the factory, configuration and observer are stored up front and
 * combined only when invoke runs.
 */
package unnamed;

import livekit.org.webrtc.PeerConnection;
import livekit.org.webrtc.PeerConnectionFactory;
import kotlin.jvm.functions.Function0;

public final class PeerConnectionCallable extends gc2 implements Function0 {
    public final PeerConnectionFactory factory;
    public final PeerConnection.RTCConfiguration configuration;
    public final PeerConnection.Observer observer;

    public PeerConnectionCallable(PeerConnectionFactory peerConnectionFactory, PeerConnection.RTCConfiguration rtcConfiguration, PeerConnection.Observer observer) {
        super(0);
        this.factory = peerConnectionFactory;
        this.configuration = rtcConfiguration;
        this.observer = observer;
    }

    @Override
    public final Object invoke() {
        // Every invoke calls createPeerConnection again, so each call yields a separate
        // connection.
        PeerConnection peerConnectionFactory = factory.createPeerConnection(this.configuration, this.observer);
        if (peerConnectionFactory == null) {
            // A null result goes to throwIllegalState with this message instead of being returned.
            KeyParameterParser.throwIllegalState("peer connection creation failed?");
        }
        return peerConnectionFactory;
    }
}
