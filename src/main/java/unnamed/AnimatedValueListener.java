/*
 * Animates an integer value on owner.b over one animator run. The first update of a run reads the
 * start from b.c.m (0 when b is null) and the end from getTargetValue(). Every update then
 * interpolates between those two values. The end callback sets the exact end value and clears
 * started, so the next run reads both values again.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public abstract class AnimatedValueListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public boolean started;
    public float startValue;
    public float endValue;
    public final FabStateAnimator owner;

    public AnimatedValueListener(FabStateAnimator owner) {
        this.owner = owner;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationEnd(Animator animator) {
        int value = (int) this.endValue;
        y43 b = owner.b;
        if (b != null) {
            b.k(value);
        }
        this.started = false;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float f;
        if (!this.started) {
            y43 b = owner.b;
            if (b == null) {
                f = 0.0f;
            } else {
                f = b.c.m;
            }
            this.startValue = f;
            this.endValue = getTargetValue();
            this.started = true;
        }
        float start = this.startValue;
        // Linear interpolation truncated by the int cast: start 10, end 30 and fraction 0.5 give
        // 20; fraction 0.33 gives 16.6, shown as 16.
        int value = (int) ((valueAnimator.getAnimatedFraction() * (this.endValue - start)) + start);
        y43 drawable = owner.b;
        if (drawable != null) {
            drawable.k(value);
        }
    }

    public abstract float getTargetValue();
}
