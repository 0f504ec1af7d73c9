package unnamed;

import android.graphics.Rect;
import android.view.View;

/**
 * Transition helper: the epicenter of a fragment transition is the on-screen bounds of a view.
 */
public final class TransitionImpl {
    private TransitionImpl() {
    }

    /** Sets epicenter to the view's bounds in screen coordinates. */
    public static void applyEpicenter(Rect epicenter, View view) {
        if (!view.isAttachedToWindow()) {
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        epicenter.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
