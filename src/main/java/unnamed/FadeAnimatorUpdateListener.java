/*
 * Drives a CarouselItemLayout from a ValueAnimator, reading the animated value as a Float on each
 * frame. The mode chosen at construction picks the effect. Modes 1 and 2 pass the value to
 * setProgress. Mode 0 and any other mode apply it as alpha to the holder's primary, secondary and
 * overlay views.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class FadeAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Fixed for each listener; any value other than 1 or 2 takes the alpha path.
     */
    public final int mode;
    public final CarouselItemLayout holder;

    public FadeAnimatorUpdateListener(CarouselItemLayout holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (mode) {
            case 0: {
                // The animator must produce Float values, as ValueAnimator.ofFloat does; any other
                // type fails this cast.
                Object animatedValue = animator.getAnimatedValue();
                float alpha = ((Float) animatedValue).floatValue();
                View primaryView = this.holder.primaryView;
                // Each view is optional, so a holder with only some of the views still fades the
                // ones it has; for example, a value of 0.5 sets every present view to half
                // opacity.
                if (primaryView != null) {
                    primaryView.setAlpha(alpha);
                }
                View secondaryView = this.holder.secondaryView;
                if (secondaryView != null) {
                    secondaryView.setAlpha(alpha);
                }
                View overlayView = this.holder.overlayView;
                if (overlayView != null) {
                    overlayView.setAlpha(alpha);
                }
                return;
            }
            case 1: {
                Object animatedValue = animator.getAnimatedValue();
                float fraction = ((Float) animatedValue).floatValue();
                // The same animated float is used as progress, so an animator running from 0 to 1
                // moves progress across that range.
                this.holder.setProgress(fraction);
                return;
            }
            case 2: {
                Object animatedValue = animator.getAnimatedValue();
                float fraction = ((Float) animatedValue).floatValue();
                this.holder.setProgress(fraction);
                return;
            }
            default: {
                Object animatedValue = animator.getAnimatedValue();
                float alpha = ((Float) animatedValue).floatValue();
                View primaryView = this.holder.primaryView;
                if (primaryView != null) {
                    primaryView.setAlpha(alpha);
                }
                View secondaryView = this.holder.secondaryView;
                if (secondaryView != null) {
                    secondaryView.setAlpha(alpha);
                }
                View overlayView = this.holder.overlayView;
                if (overlayView != null) {
                    overlayView.setAlpha(alpha);
                }
                return;
            }
        }
    }
}
