/*
 * A two-stage fade for a TextView. The first-stage instance animates the view to fully transparent
 * at 60% scale over 260 ms. As the animation's end action it starts a second-stage instance, which
 * passes the same view and overlay to AudioNoteOverlay.onCountFadedOut.
 */
package unnamed;

import android.widget.TextView;

import com.welvilin.resalaty.AudioNoteOverlay;

/** Mode 0 shrinks and fades the text out, mode 1 tells the overlay that the fade has ended. */
public final class DelayedFadeOut implements Runnable {
    public final int mode;
    public final TextView textView;
    public final AudioNoteOverlay overlay;

    public DelayedFadeOut(TextView textView, AudioNoteOverlay overlay) {
        this.mode = 0;
        this.textView = textView;
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.textView.animate().alpha(0.0F).scaleX(0.6F).scaleY(0.6F).setDuration(260L)
                        .withEndAction(new DelayedFadeOut(this.overlay, this.textView)).start();
                return;
            default:
                AudioNoteOverlay.onCountFadedOut(this.textView, this.overlay);
                return;
        }
    }

    /**
     * Only the argument order, with the overlay first, tells this mode-1 constructor apart from
     * the mode-0 one, because both take the same two types.
     */
    public DelayedFadeOut(AudioNoteOverlay overlay, TextView textView) {
        this.mode = 1;
        this.overlay = overlay;
        this.textView = textView;
    }
}
