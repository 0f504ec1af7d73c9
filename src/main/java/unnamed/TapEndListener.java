package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welvilin.resalaty.OwnerLogoView;

import kotlin.jvm.functions.Function0;

/**
 * End of the owner's logo tap animation (OwnerLogoView.playTap): the logo returns to its resting
 * look and the tap's onEnd runs.
 */
public final class TapEndListener extends AnimatorListenerAdapter {
    public final OwnerLogoView view;
    public final Function0 onEnd;

    public TapEndListener(OwnerLogoView view, Function0 onEnd) {
        this.view = view;
        this.onEnd = onEnd;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        OwnerLogoView.resetTap(view);
        view.invalidate();
        if (onEnd != null) {
            onEnd.invoke();
        }
    }
}
