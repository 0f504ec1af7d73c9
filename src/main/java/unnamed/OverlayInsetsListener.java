package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.welvilin.resalaty.MediaGroupOverlay;

/** Pads the edge-to-edge media group overlay by the system bars (kind 0); insets pass on unchanged. */
public final class OverlayInsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;
    public final MediaGroupOverlay overlay;

    public OverlayInsetsListener(int kind, MediaGroupOverlay overlay) {
        this.kind = kind;
        this.overlay = overlay;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        MediaGroupOverlay.applyInsets(overlay, view, insets);
        return insets;
    }
}
