/*
 * Applies one of several per-frame view changes as a ValueAnimator runs, chosen by the kind passed
 * in at construction. The branches scale the view, sweep it across its parent, resize its layout
 * width or pulse it in scale and fade. Each call reads the animator's current value or fraction
 * and writes it straight onto the view, so the listener holds no state between frames.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.welvilin.resalaty.AnnouncementBanner;
import com.welvilin.resalaty.AnnouncementUi;
import com.welvilin.resalaty.ReportFragment;
import com.welvilin.resalaty.SplashActivity;
import com.welvilin.resalaty.TodoActivity;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    /**
     * Selects the switch branch; values 5 and above, and negatives, fall to the default branch.
     */
    public final int kind;

    public AnimationUpdateListener(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        switch (kind) {
            case 0:
                AnnouncementBanner announcementBanner = AnnouncementBanner.INSTANCE;
                // The animator has to produce Float values, and each one becomes the horizontal
                // scale directly.
                view.setScaleX((Float) AnimatorValues.getAnimatedValueNonNull(it));
                return;
            case 1:
                AnnouncementUi announcementUi = AnnouncementUi.INSTANCE;
                float progress = it.getAnimatedFraction();
                ViewParent parent = this.view.getParent();
                View view = parent instanceof View ? (View) parent : null;
                // Parent width, or 0 when the parent isn't a View, so the sweep distance then
                // covers only the view's own width.
                int dpToPx = view == null ? 0 : view.getWidth();
                // Start position is 1.6 view widths to the left of the view's resting place.
                float f = -(this.view.getWidth() * 1.6f);
                if (progress < 0.6f) {
                    this.view.setAlpha(1.0f);
                    // The whole sweep fits in the first 60% of the animation. For a view 100 px
                    // wide in a 300 px parent, x runs from -160 at fraction 0 to -160 + 320 + 300
                    // = 460 at fraction 0.6, which is past the parent's right edge.
                    this.view.setTranslationX(f + ((progress / 0.6f) * ((this.view.getWidth() * 3.2f) + dpToPx)));
                } else {
                    // For the last 40% the view stays hidden rather than jumping back to its
                    // start.
                    this.view.setAlpha(0.0f);
                }
                return;
            case 2:
                ReportFragment.Companion reportFragment = ReportFragment.Companion;
                ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
                Object animatedValue = it.getAnimatedValue();
                // The animator has to produce Integer values here, or the cast throws
                // ClassCastException; each value is a width in pixels.
                layoutParams.width = ((Integer) animatedValue).intValue();
                // The params are passed back through setLayoutParams so the new width triggers a
                // layout pass.
                this.view.setLayoutParams(layoutParams);
                return;
            case 3:
                SplashActivity.Companion splashActivity = SplashActivity.Companion;
                float p = (Float) AnimatorValues.getAnimatedValueNonNull(it);
                // With p going from 0 to 1, the view grows from 1.0 to 1.35 times its size, and Y
                // follows X so it scales evenly.
                this.view.setScaleX(1.0f + (0.35f * p));
                View view2 = this.view;
                view2.setScaleY(view2.getScaleX());
                // Alpha falls from 0.3 to 0 over the same range, so the view fades out as it
                // expands.
                this.view.setAlpha((1.0f - p) * 0.3f);
                return;
            case 4:
                ViewGroup.LayoutParams layoutParams2 = this.view.getLayoutParams();
                Object animatedValue2 = it.getAnimatedValue();
                layoutParams2.width = ((Integer) animatedValue2).intValue();
                this.view.setLayoutParams(layoutParams2);
                return;
            default:
                int classInit = TodoActivity.ZERO;
                ViewGroup.LayoutParams params = this.view.getLayoutParams();
                params.getClass();
                // This branch only works for a view inside a FrameLayout, since the cast fails for
                // any other params type.
                FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) params;
                Object animatedValue3 = it.getAnimatedValue();
                layoutParams3.width = ((Integer) animatedValue3).intValue();
                this.view.setLayoutParams(layoutParams3);
                this.view.requestLayout();
                return;
        }
    }
}
