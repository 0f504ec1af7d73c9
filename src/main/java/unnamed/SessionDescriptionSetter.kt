/*
 * Applies session descriptions to the holder's peer connection and suspends until the observer
 * reports a result. Only a successful remote description releases the queued ICE candidates and
 * turns queueing off.
 */
package unnamed

import livekit.org.webrtc.SessionDescription

suspend fun setLocalDescription(holder: SuspendFunctionRunner, description: SessionDescription): SdpResult {
    val observer = SdpAwaitObserver(0)
    holder.peerConnection.setLocalDescription(observer, description)
    return observer.awaitResult()
}

suspend fun setRemoteDescription(
    holder: SuspendFunctionRunner,
    description: SessionDescription
): SdpResult {
    val iceCandidates = holder.pendingIceCandidates
    val peerConnection = holder.peerConnection
    val observer = SdpAwaitObserver(0)
    peerConnection.setRemoteDescription(observer, description)
    val result = observer.awaitResult()
    if (result is SdpSuccess) {
        // Candidates queued before the remote description was set are applied now.
        for (candidate in iceCandidates) {
            peerConnection.addIceCandidate(candidate)
        }
        // On failure the list and the queueing flag stay as they were, so the candidates keep
        // waiting for a later successful call.
        iceCandidates.clear()
        holder.queueing = false
    }
    return result
}
