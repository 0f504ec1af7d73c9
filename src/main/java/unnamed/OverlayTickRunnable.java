package unnamed;

import com.welvilin.resalaty.MediaGroupOverlay;

/**
 * The pending media group overlay's 500 ms tick: refreshes the items (upload state and percent)
 * and runs again while the overlay shows; hide removes it.
 */
public final class OverlayTickRunnable implements Runnable {
    private final MediaGroupOverlay overlay;

    public OverlayTickRunnable(MediaGroupOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void run() {
        if (!overlay.isShowing()) return;
        overlay.refresh();
        MediaGroupOverlay.getUiHandler(overlay).postDelayed(this, 500);
    }
}
