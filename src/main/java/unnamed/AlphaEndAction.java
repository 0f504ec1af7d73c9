package unnamed;

import android.view.View;

/**
 * The end of a fade: kind 0 brings the view back to full opacity over 140 ms (the media group's
 * row flash, MediaGroupOverlay.fadeItemAt); any other kind sets it opaque at once.
 */
public final class AlphaEndAction implements Runnable {
    public final View view;
    public final int kind;

    public AlphaEndAction(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            view.animate().alpha(1f).setDuration(140).start();
        } else {
            view.setAlpha(1f);
        }
    }
}
