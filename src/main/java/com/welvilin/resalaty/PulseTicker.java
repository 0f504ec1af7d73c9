package com.welvilin.resalaty;

import android.os.Handler;
import android.view.View;

/**
 * PulseTicker: the recording overlay's heartbeat. Each tick swells the pulse disc and lets it
 * settle back, then posts the next tick on the listener's main handler; it stops once the overlay
 * is gone (pulse null), and dismissing the overlay also removes it from the handler.
 */
public final class PulseTicker implements Runnable {
    private static final long PERIOD_MS = 700L;
    final VoiceRecordTouchListener listener;

    public PulseTicker(VoiceRecordTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        View pulse = VoiceRecordTouchListener.getPulse(listener);
        if (pulse == null) return;
        pulse.animate().scaleX(1.15f).scaleY(1.15f).setDuration(PERIOD_MS / 2)
                .withEndAction(() -> pulse.animate().scaleX(0.9f).scaleY(0.9f).setDuration(PERIOD_MS / 2).start())
                .start();
        Handler handler = VoiceRecordTouchListener.getMainHandler(listener);
        handler.postDelayed(this, PERIOD_MS);
    }
}
