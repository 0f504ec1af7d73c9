/*
 * Suspends for 150 ms without blocking the thread, then asks the owner to attach the receiver
 * again with one attempt fewer.
 */
package unnamed

import livekit.org.webrtc.MediaStreamTrack
import livekit.org.webrtc.RtpReceiver

suspend fun trackReceiverDelay(
    owner: RtcTrackOwner,
    track: MediaStreamTrack,
    trackId: String,
    callback: TrackCallback,
    receiver: RtpReceiver,
    enabled: Boolean,
    attempt: Int
) {
    kotlinx.coroutines.delay(150L)
    owner.attachReceiver(track, trackId, callback, receiver, enabled, attempt - 1)
}
