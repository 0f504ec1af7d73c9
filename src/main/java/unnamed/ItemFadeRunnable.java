package unnamed;

import com.welvilin.resalaty.MediaGroupOverlay;

/** Briefly dims the media row the overlay opened at, so the eye finds it (kind 0). */
public final class ItemFadeRunnable implements Runnable {
    public final MediaGroupOverlay overlay;
    public final int position;
    public final int kind;

    public ItemFadeRunnable(MediaGroupOverlay overlay, int position, int kind) {
        this.overlay = overlay;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void run() {
        MediaGroupOverlay.fadeItemAt(overlay, position);
    }
}
