package unnamed;

import android.animation.ValueAnimator;

public final class DrawableAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedDrawable drawable;
    public final DrawState state;

    public DrawableAnimatorListener(AnimatedDrawable drawable, DrawState state) {
        this.drawable = drawable;
        this.state = state;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float animatedValue = (Float)animator.getAnimatedValue();
        DrawState state = this.state;
        AnimatedDrawable.updateState(animatedValue, state);
        AnimatedDrawable drawable = this.drawable;
        drawable.applyValue(animatedValue, state, false);
        drawable.invalidateSelf();
    }
}
