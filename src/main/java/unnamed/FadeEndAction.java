package unnamed;

import android.widget.TextView;

import com.welvilin.resalaty.GuardOverlay;

/**
 * End action of a label fade: kind 0 continues the GuardOverlay label pulse in the opposite
 * direction (see GuardOverlay.toggleLabelAlpha).
 */
public final class FadeEndAction implements Runnable {
    private final int kind;
    private final Object owner;
    private final TextView view;
    private final boolean shown;

    public FadeEndAction(int kind, Object owner, TextView view, boolean shown) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
        this.shown = shown;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                GuardOverlay.toggleLabelAlpha(view, (GuardOverlay) owner, shown);
                break;
        }
    }
}
