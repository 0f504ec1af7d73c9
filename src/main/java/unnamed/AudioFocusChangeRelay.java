/*
 * Relays audio focus changes from AudioManager to a Handler. Each change code is wrapped, with
 * this relay and its target, in a SwitchRunnable2 and posted. The work then runs on the handler's
 * thread rather than the caller's.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Handler;

public final class AudioFocusChangeRelay implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusHandler target;
    public final Handler handler;

    public AudioFocusChangeRelay(AudioFocusHandler focusTracker, Handler handler2) {
        this.target = focusTracker;
        this.handler = handler2;
    }

    @Override
    public final void onAudioFocusChange(int i) {
        SwitchRunnable2 runnable = new SwitchRunnable2(this, i, 1);
        // Posting defers the work, so the focus callback returns at once.
        this.handler.post(runnable);
    }
}
