/*
 * Runs one of several actions each time a view tree finishes a layout pass, chosen by the kind
 * given at construction, with target cast to whatever that kind expects. Most branches just
 * forward to a refresh or visibility check on the target.
 */
package unnamed;

import android.os.Handler;
import android.view.ViewTreeObserver;

import com.welvilin.resalaty.AudioPlayer;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.OwnerLogoView;

public final class GlobalLayoutAction implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object target;
    public final int kind;

    public GlobalLayoutAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0:
                VoiceBarPositioner seekWrapper = (VoiceBarPositioner) target;
                AudioPlayer audioPlayer = AudioPlayer.INSTANCE;
                seekWrapper.refresh();
                return;
            case 1:
                MessagesActivity.handleGlobalLayout((MessagesActivity) target);
                return;
            case 2:
                OwnerLogoView ownerLogoView = (OwnerLogoView) target;
                OwnerLogoView.Companion companion = OwnerLogoView.Companion;
                ownerLogoView.checkVisibility();
                return;
            default:
                // Debounce: each layout pass clears everything pending on the handler and
                // schedules a fresh run 2 seconds later, so the runnable only fires once layouts
                // have stopped for 2 seconds.
                VisibilityObserver visibilityObserver = (VisibilityObserver) target;
                Handler handler = visibilityObserver.handler;
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new MatchDelayRunner(19, visibilityObserver), 2000L);
                return;
        }
    }
}
