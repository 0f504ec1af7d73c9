package unnamed;

import android.os.Handler;
import android.view.ViewTreeObserver;

/**
 * Scroll listener; kind 1 is VisibilityObserver's: like its layout listener (GlobalLayoutAction
 * kind 3), a scroll schedules one visibility check 2 seconds after the last change.
 */
public final class ScrollChangedAction implements ViewTreeObserver.OnScrollChangedListener {
    public final int kind;
    public final Object target;

    public ScrollChangedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onScrollChanged() {
        if (kind == 1) {
            VisibilityObserver visibilityObserver = (VisibilityObserver) target;
            Handler handler = visibilityObserver.handler;
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new MatchDelayRunner(19, visibilityObserver), 2000L);
        }
    }
}
