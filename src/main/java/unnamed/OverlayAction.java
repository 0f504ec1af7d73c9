package unnamed;

import com.welvilin.resalaty.MediaGroupOverlay;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Pending-media toolbar buttons: kind 0 retries every failed upload, kind 1 cancels them all. */
public final class OverlayAction implements Function0<Unit> {
    public final MediaGroupOverlay overlay;
    public final int kind;

    public OverlayAction(MediaGroupOverlay overlay, int kind) {
        this.overlay = overlay;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        if (kind == 0) {
            MediaGroupOverlay.retryAllFailed(overlay);
        } else {
            MediaGroupOverlay.cancelAll(overlay);
        }
        return Unit.INSTANCE;
    }
}
