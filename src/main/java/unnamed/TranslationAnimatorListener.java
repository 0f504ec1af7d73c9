/*
 * Drives a view's vertical offset from an animator to make a two-hop bounce late in the animation.
 * The view stays still until 62% of the way, rises and falls by the full amplitude, then by 40% of
 * it, and rests from 90% on.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.welvilin.resalaty.AnnouncementDetailActivity;

public final class TranslationAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{

    public final View view;
    public final float amplitude;

    public TranslationAnimatorListener(final View view, final float amplitude) {
        this.view = view;
        this.amplitude = amplitude;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        // The fraction comes after the animator's interpolator, so the bounce timing follows it,
        // while the animator's value range plays no part.
        final float animatedFraction = valueAnimator.getAnimatedFraction();
        float n;
        if (animatedFraction < 0.62f) {
            n = 0.0f;
        }
        else {
            float n2;
            float n3;
            // Between 0.62 and 0.7 the offset ramps linearly to -amplitude; for example, a
            // fraction of 0.66 with amplitude 20 gives -20 * 0.5 = -10.
            if (animatedFraction < 0.7f) {
                n2 = 0.62f;
                n3 = 0.08f;
                n = -this.amplitude * ((animatedFraction - n2) / n3);
            }
            else if (animatedFraction < 0.78f) {
                n = -this.amplitude * (1.0f - (animatedFraction - 0.7f) / 0.08f);
            }
            else if (animatedFraction < 0.84f) {
                n2 = 0.78f;
                n3 = 0.06f;
                n = -this.amplitude * 0.4f * ((animatedFraction - n2) / n3);
            }
            else if (animatedFraction < 0.9f) {
                n = -this.amplitude * 0.4f * (1.0f - (animatedFraction - 0.84f) / 0.06f);
            }
            else {
                n = 0.0f;
            }
        }
        this.view.setTranslationY(n);
    }
}
