/*
 * Handles WebRTC audio-record init, start and runtime errors the same way. When
 * ViewHelper.subtract(5, 7) is non-negative and TraceControl reports at least one session, it
 * calls TraceControl.releaseAll(). The error message strings passed in are not read.
 */
package unnamed;

import java.util.Objects;

import livekit.org.webrtc.audio.JavaAudioDeviceModule;

public final class AudioRecordErrorLogger implements JavaAudioDeviceModule.AudioRecordErrorCallback {
    @Override // livekit.org.webrtc.audio.JavaAudioDeviceModule.AudioRecordErrorCallback
    public final void onWebRtcAudioRecordInitError(String str) {
        CompanionHost.Companion.getClass();
        // The same guard is repeated in all three callbacks. With no sessions, nothing is
        // released.
        if (ViewHelper.subtract(5, 7) >= 0 && TraceControl.getSessionCount() > 0) {
            TraceControl.releaseAll();
        }
    }

    @Override // livekit.org.webrtc.audio.JavaAudioDeviceModule.AudioRecordErrorCallback
    public final void onWebRtcAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode audioRecordStartErrorCode, String str) {
        CompanionHost.Companion.getClass();
        if (ViewHelper.subtract(5, 7) >= 0 && TraceControl.getSessionCount() > 0) {
            Objects.toString(audioRecordStartErrorCode);
            TraceControl.releaseAll();
        }
    }

    @Override // livekit.org.webrtc.audio.JavaAudioDeviceModule.AudioRecordErrorCallback
    public final void onWebRtcAudioRecordError(String str) {
        CompanionHost.Companion.getClass();
        if (ViewHelper.subtract(5, 7) >= 0 && TraceControl.getSessionCount() > 0) {
            TraceControl.releaseAll();
        }
    }
}
