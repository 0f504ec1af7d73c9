/*
 * Animator listener bound to a LinearIndeterminateDrawable, where kind picks the behavior: kind 1
 * acts when an animation ends and kind 0 acts when it repeats. Any other pairing of event and kind
 * only reaches the adapter's default.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final LinearIndeterminateDrawable owner;

    public AnimationEndListener(LinearIndeterminateDrawable drawable, int i) {
        this.kind = i;
        this.owner = drawable;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 1:
                super.onAnimationEnd(animator);
                LinearIndeterminateDrawable drawable = this.owner;
                // Kind 1 resets the drawable first and then tells its optional Animatable2Compat
                // callback, passing the drawable field. With no callback set, only the reset
                // happens.
                drawable.resetState();
                Animatable2Compat.AnimationCallback a = drawable.animatorCallback;
                if (a != null) {
                    a.onAnimationEnd(drawable.drawable);
                    return;
                }
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 0:
                super.onAnimationRepeat(animator);
                LinearIndeterminateDrawable drawable = this.owner;
                // Kind 0 moves to the next color on each repeat and wraps around: with three
                // colors, index 2 becomes 0. An empty colors array makes the modulo throw
                // ArithmeticException.
                drawable.segmentIndex = (drawable.segmentIndex + 1) % drawable.spec.colors.length;
                drawable.animating = true;
                return;
            default:
                super.onAnimationRepeat(animator);
                return;
        }
    }
}
