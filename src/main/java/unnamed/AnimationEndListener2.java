package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Calls {@code end} when the animation ends.
 */
public final class AnimationEndListener2 extends AnimatorListenerAdapter {
    public AnimationEndListener2(ValueSupplier end) {
        super();
        this.end = end;
    }

    final ValueSupplier end;

    /**
     * Also runs when the animation is cancelled, because Android calls onAnimationEnd after
     * onAnimationCancel.
     */
    @Override public final void onAnimationEnd(Animator animation) {
        end.supply();
    }
}
