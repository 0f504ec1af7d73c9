package unnamed;

import com.welvilin.resalaty.MediaGroupOverlay;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** While the media list is dragged: moves it and fades the overlay by the distance (kind 2). */
public final class DragMoveCallback implements Function1<Float, Unit> {
    public final int kind;
    public final MediaGroupOverlay overlay;

    public DragMoveCallback(int kind, MediaGroupOverlay overlay) {
        this.kind = kind;
        this.overlay = overlay;
    }

    @Override
    public Unit invoke(Float delta) {
        MediaGroupOverlay.applyDragProgress(overlay, delta);
        return Unit.INSTANCE;
    }
}
