/*
 * Starts or stops screen sharing on a LiveKit room. When starting, it first sets the room's
 * capture and publish defaults, choosing lite or full settings by controller.isLite. It then
 * records the new state and refreshes the controller's tracks. Exceptions are swallowed.
 */
package com.welvilin.resalaty

import android.content.Intent
import io.livekit.android.room.Room
import livekit.org.webrtc.RtpParameters
import unnamed.VideoPresets

suspend fun setScreenShareContinuation(on: Boolean, room: Room, controller: LiveSession, data: Intent?) {
    try {
        if (on) {
            room.videoTrackCaptureDefaults = (if (controller.isLite) VideoPresets.createEncodingParams(1280, 720, 5)
                else VideoPresets.createEncodingParams(1920, 1080, 15))
            room.videoTrackPublishDefaults = (if (controller.isLite) VideoPresets.createEncoderOptions(300_000, 5, "L1T3", false, RtpParameters.DegradationPreference.MAINTAIN_RESOLUTION)
                else VideoPresets.createEncoderOptions(1_500_000, 15, "L3T3_KEY", true, RtpParameters.DegradationPreference.MAINTAIN_RESOLUTION))
        }
        // data is passed through as the screen-capture permission result. screenOn and
        // updateTracks run only if this call does not throw.
        room.localParticipant.setScreenShareEnabled(on, data)
        controller.screenOn = on
        controller.updateTracks()
    } catch (e: Exception) {
    } finally {
        // ارجع للإعدادات الافتراضية دائماً
        room.videoTrackCaptureDefaults = VideoPresets.videoParamsFor(controller.isLite)
        room.videoTrackPublishDefaults = VideoPresets.encoderOptionsFor(controller.isLite)
    }
}
