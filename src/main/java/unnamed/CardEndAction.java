package unnamed;

import android.widget.LinearLayout;

import com.welvilin.resalaty.AudioNoteOverlay;

/** Runs when a live-note card has faded out: takes it off the overlay (CardFadeOutListener). */
public final class CardEndAction implements Runnable {
    public final LinearLayout card;
    public final AudioNoteOverlay overlay;

    public CardEndAction(LinearLayout card, AudioNoteOverlay overlay) {
        this.card = card;
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        overlay.clearBubble(card);
    }
}
