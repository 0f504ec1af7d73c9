/*
 * Forwards each frame of a ValueAnimator to one of two static AudioNoteOverlay handlers. The
 * ColorStop and overlay captured at construction go along with each frame, so one listener class
 * serves both animations.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.welvilin.resalaty.AudioNoteOverlay;

public final class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final ColorStop owner;
    public final AudioNoteOverlay host;

    public AnimatorUpdater(ColorStop colorStop, AudioNoteOverlay audioNoteOverlay, int i) {
        this.kind = i;
        this.owner = colorStop;
        this.host = audioNoteOverlay;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Kind 0 goes to onHotPulseAnimated; every other kind, negatives included, goes to
        // onPulseAnimated.
        switch (this.kind) {
            case 0:
                AudioNoteOverlay.onHotPulseAnimated(this.owner, this.host, valueAnimator);
                return;
            default:
                AudioNoteOverlay.onPulseAnimated(this.owner, this.host, valueAnimator);
                return;
        }
    }
}
