/*
 * Refreshes the progress fill and subtitle every 250 ms while AudioPlayer reports playback,
 * reposting itself on the same Handler.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.welvilin.resalaty.AudioPlayer;

public final class FillProgressRunnable implements Runnable {
    final Handler handler;
    final View fill;
    final TextView subtitle;

    public FillProgressRunnable(Handler handler, View view, TextView textView) {
        this.handler = handler;
        this.fill = view;
        this.subtitle = textView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AudioPlayer.updateProgress(this.fill, this.subtitle);
        // Once playback stops the chain ends, and the runnable must be posted again to resume the
        // updates.
        if (AudioPlayer.isPlaying()) {
            this.handler.postDelayed(this, 250L);
        }
    }
}
