/*
 * Pairs an EglThread with a mode so one of two static EglThread calls can be handed off as a
 * Runnable: mode 0 runs c, and any other value runs b.
 */
package unnamed;

import livekit.org.webrtc.EglThread;

// Runs one of two EglThread steps, chosen by mode.
public final class EglThreadTask implements Runnable {

    public final int mode;

    public final EglThread thread;

    public EglThreadTask(EglThread eglThread, int i) {
        this.mode = i;
        this.thread = eglThread;
    }

    @Override
    public final void run() {
        int r = this.mode;
        EglThread eglThread = this.thread;
        switch (r) {
            case 0:
                EglThread.c(eglThread);
                return;
            // Every mode other than 0, negatives included, lands here.
            default:
                EglThread.b(eglThread);
                return;
        }
    }
}
