package unnamed;

import com.welvilin.resalaty.MediaGroupOverlay;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** When the drag ends (total distance, whether it was a fling): dismiss or spring back (kind 0). */
public final class DragReleaseCallback implements Function2<Float, Boolean, Unit> {
    public final int kind;
    public final MediaGroupOverlay overlay;

    public DragReleaseCallback(int kind, MediaGroupOverlay overlay) {
        this.kind = kind;
        this.overlay = overlay;
    }

    @Override
    public Unit invoke(Float totalDelta, Boolean fling) {
        MediaGroupOverlay.settleDrag(overlay, totalDelta, fling);
        return Unit.INSTANCE;
    }
}
