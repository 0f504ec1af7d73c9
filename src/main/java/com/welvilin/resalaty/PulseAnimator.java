/*
 * Scales the recording pulse view with the recorder's amplitude, rescheduling itself every 90 ms
 * until the pulse view is gone.
 */
package com.welvilin.resalaty;

import android.view.View;

/** Scale pulse loop for the pulse view, repeating every 90 ms. */
public final class PulseAnimator implements Runnable {
    private final VoiceRecordTouchListener listener;

    public PulseAnimator(VoiceRecordTouchListener listener) {
        this.listener = listener;
    }

    @Override public void run() {
        View pv = VoiceRecordTouchListener.getPulse(listener);
        if (pv == null) return;
        // An amplitude of 0 gives scale 0.82, and an amplitude of 1 gives 1.27.
        float s = 0.82f + 0.45f * VoiceRecordTouchListener.getActivity(listener).getAmplitude();
        pv.animate().scaleX(s).scaleY(s).setDuration(90).start();
        VoiceRecordTouchListener.getMainHandler(listener).postDelayed(this, 90);
    }
}
