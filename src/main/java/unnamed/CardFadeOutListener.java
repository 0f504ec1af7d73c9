/*
 * Chains a second animation onto a card. When the first animation ends without being cancelled,
 * the card fades to fully transparent and moves up by the overlay's bubble inset over 300 ms, then
 * CardEndAction runs.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.LinearLayout;

import com.welvilin.resalaty.AudioNoteOverlay;

public final class CardFadeOutListener extends AnimatorListenerAdapter {

    static {
        INITIAL_STATE = 0;
    }

    final LinearLayout card;
    final AudioNoteOverlay overlay;
    /**
     * Once set, this flag is never cleared, so after any cancel this listener never starts the
     * fade.
     */
    private boolean cancelled;
    public static final int INITIAL_STATE;

    @Override
    public void onAnimationCancel(Animator animator) {
        animator.getClass();
        this.cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        animator.getClass();
        if (!this.cancelled) {
            // The negative offset moves the card upward by exactly getBubbleInset() pixels.
            this.card.animate().alpha(0.0f).translationYBy(-(float) this.overlay.getBubbleInset()).setDuration(300L).withEndAction(new CardEndAction(this.card, this.overlay)).start();
        }
    }

    public CardFadeOutListener(LinearLayout linearLayout, AudioNoteOverlay audioNoteOverlay) {
        this.card = linearLayout;
        this.overlay = audioNoteOverlay;
    }
}
