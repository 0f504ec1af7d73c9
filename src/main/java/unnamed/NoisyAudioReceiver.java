/*
 * Pauses playback when the system reports that audio is becoming noisy.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

public final class NoisyAudioReceiver extends BroadcastReceiver implements Runnable {
    public final Handler handler;
    public final PlaybackHost controller;
    public final BitmapListener state;

    public NoisyAudioReceiver(BitmapListener state, Handler handler, PlaybackHost controller) {
        this.state = state;
        this.handler = handler;
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other broadcast action is ignored. The work is moved to the handler's thread rather
        // than done inside onReceive.
        if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
            this.handler.post(this);
        }
    }

    @Override
    public void run() {
        // Reads the playing state when the posted task runs, not when the broadcast arrives.
        // Playback that already stopped is left alone.
        if (this.state.playing) {
            this.controller.player.setPlayback(-1, 3, false);
        }
    }
}
