/*
 * Forwards WebRTC audio track start and stop events to an AudioController, running the same trace
 * check before each one.
 */
package unnamed;

import livekit.org.webrtc.audio.JavaAudioDeviceModule;

public final class AudioTrackStateListener implements JavaAudioDeviceModule.AudioTrackStateCallback {
    public final AudioController controller;

    public AudioTrackStateListener(AudioController controller) {
        this.controller = controller;
    }

    @Override
    public final void onWebRtcAudioTrackStart() {
        CompanionHost.Companion.getClass();
        // The trace call runs only when ViewHelper.isInUse(1, 7) is non-negative and at least one
        // trace session exists; the controller is notified either way.
        if (ViewHelper.isInUse(1, 7) >= 0 && TraceControl.getSessionCount() > 0)
            TraceControl.pauseSession();
        this.controller.onTrackStarted();
    }

    @Override
    public final void onWebRtcAudioTrackStop() {
        CompanionHost.Companion.getClass();
        if (ViewHelper.isInUse(1, 7) >= 0 && TraceControl.getSessionCount() > 0)
            TraceControl.pauseSession();
        this.controller.onTrackStopped();
    }
}
