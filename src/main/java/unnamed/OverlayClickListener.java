package unnamed;

import android.view.View;

import com.welvilin.resalaty.MediaGroupOverlay;

/** Toolbar taps of the media group overlay: kind 0 is back (closes it), kind 1 the group menu. */
public final class OverlayClickListener implements View.OnClickListener {
    public final MediaGroupOverlay overlay;
    public final int kind;

    public OverlayClickListener(MediaGroupOverlay overlay, int kind) {
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            overlay.hide(0.0F);
        } else {
            MediaGroupOverlay.showGroupActions(overlay, view);
        }
    }
}
