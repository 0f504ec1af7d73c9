/*
 * Handles the WebRTC audio recorder starting and stopping in the same way: each callback runs the
 * same check and, if it passes and at least one trace session exists, pauses tracing.
 */
package unnamed;

import livekit.org.webrtc.audio.JavaAudioDeviceModule;

public final class AudioRecordStateListener implements JavaAudioDeviceModule.AudioRecordStateCallback {
    @Override
    public final void onWebRtcAudioRecordStart() {
        CompanionHost.Companion.getClass();
        if (ViewHelper.subtract(1, 7) >= 0 && TraceControl.getSessionCount() > 0) {
            TraceControl.pauseSession();
        }
    }

    @Override
    public final void onWebRtcAudioRecordStop() {
        CompanionHost.Companion.getClass();
        if (ViewHelper.subtract(1, 7) >= 0 && TraceControl.getSessionCount() > 0) {
            TraceControl.pauseSession();
        }
    }
}
