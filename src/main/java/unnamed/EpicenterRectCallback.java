/*
 * Supplies a fixed rect as the epicenter of an Android transition, with kind choosing whether an
 * empty rect is passed through or reported as absent.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

public final class EpicenterRectCallback extends Transition.EpicenterCallback {
    /**
     * Only 0 is special; every other value takes the empty-check path.
     */
    public final int kind;
    public final Rect rect;

    public EpicenterRectCallback(int kind, Rect rect) {
        this.kind = kind;
        this.rect = rect;
    }

    // Kind 0 always returns the rect; other kinds treat an empty rect as no epicenter.
    @Override
    public final Rect onGetEpicenter(Transition transition) {
        switch (this.kind) {
            case 0:
                return this.rect;
            default:
                Rect rect = this.rect;
                if (rect.isEmpty()) {
                    return null;
                }
                return rect;
        }
    }
}
