package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Library internal (media3 ui): the player controls view that anchors the settings popups.
 * update is its posted refresh: it redraws the controls. Only the members the tree's runnables
 * call are written; the app's player screens use media3's own PlayerView.
 */
public class AnchoredPopup extends FrameLayout {
    public AnchoredPopup(Context context) {
        super(context);
    }

    public final void update() {
        invalidate();
    }
}
