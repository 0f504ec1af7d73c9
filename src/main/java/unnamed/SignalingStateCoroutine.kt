/*
 * Yields null when q is null; otherwise awaits the runner's signaling state.
 */
package unnamed

import io.livekit.android.room.a
import livekit.org.webrtc.PeerConnection

suspend fun a.signalingState(): PeerConnection.SignalingState? = q?.let { runner ->
    runner.awaitSignalingState()
}
