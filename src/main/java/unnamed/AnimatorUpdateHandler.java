/*
 * Animation update listener with two behaviors picked by mode. Mode 0 hands each frame to
 * CalendarFragment.applyAnimationStep. Any other mode swings a ViewPager2 through fake drags along
 * a damped sine. The last offset is kept in weatherView.value, so each frame drags only by the
 * difference.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.viewpager2.widget.ViewPager2;

import com.welvilin.resalaty.CalendarFragment;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final float amplitude;
    public final Object target;
    public final WeatherView weatherView;

    public AnimatorUpdateHandler(float f, Object obj, WeatherView weatherView, int i) {
        mode = i;
        amplitude = f;
        target = obj;
        this.weatherView = weatherView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int i = mode;
        WeatherView weatherView = this.weatherView;
        Object container = target;
        float f2 = amplitude;
        switch (i) {
            case 0:
                CalendarFragment.applyAnimationStep(f2, (CalendarFragment) container, weatherView, animator);
                return;
            default:
                ViewPager2 pager = (ViewPager2) container;
                float animatedFraction = animator.getAnimatedFraction();
                double sin;
                // Swing one way for the first 55% of the animation, then back with a smaller amplitude.
                if (animatedFraction < 0.55f) {
                    sin = Math.sin(animatedFraction * 3.141592653589793 / 0.55);
                } else {
                    f2 *= 0.45f;
                    sin = Math.sin((animatedFraction - 0.55f) * 3.141592653589793 / 0.45);
                }
                // For amplitude 100, the offset is 100 at fraction 0.275, 0 at 0.55, 45 at 0.775
                // and back to 0 at 1.0.
                float f = f2 * (float) sin;
                if (pager.e()) {
                    // fakeDragBy takes a step, not a position, so the previous offset is
                    // subtracted and the sign flipped.
                    pager.fakeDragBy(-(f - weatherView.value));
                }
                // Stored even when no drag happened, so the next frame's step starts from this
                // offset.
                weatherView.value = f;
                return;
        }
    }
}
