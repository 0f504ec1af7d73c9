/*
 * Hands the given WebRTC media constraints to the runner, and uses a new empty MediaConstraints
 * when null is passed, so the runner never receives null.
 */
package unnamed

import livekit.org.webrtc.MediaConstraints

class MediaConstraintsCoroutine(
    private val peerClient: SuspendFunctionRunner
) {

    suspend fun invoke(constraints: MediaConstraints?) {
        if (constraints != null) {
            peerClient.run(constraints)
        } else {
            peerClient.run(MediaConstraints())
        }
    }
}
