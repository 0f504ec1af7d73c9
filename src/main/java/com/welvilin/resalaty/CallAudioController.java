package com.welvilin.resalaty;

/**
 * Audio routing of a call's connection (speaker, Bluetooth, wired headset, earpiece). The routing
 * itself runs in the posted speaker toggle (DispatchRunnable3 kind 1), which reads this holder.
 */
public final class CallAudioController {
    public static final CallAudioController INSTANCE = new CallAudioController();

    private CallAudioController() {
    }
}
