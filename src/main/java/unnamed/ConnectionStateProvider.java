/*
 * Exposes the current WebRTC peer connection state to whoever holds an implementation.
 */
package unnamed;

import livekit.org.webrtc.PeerConnection;

public interface ConnectionStateProvider {
    PeerConnection.PeerConnectionState getConnectionState();
}
