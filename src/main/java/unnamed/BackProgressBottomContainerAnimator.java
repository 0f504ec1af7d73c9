/*
 * Shrinks a bottom container while a predictive back gesture progresses and builds the animation
 * that restores it. updateProgress turns gesture progress into scale factors, shrinking the view
 * by at most two pixel distances read from dimension resources and anchoring it at its bottom
 * edge. Direct children are counter-scaled vertically in the same pass. createResetAnimator
 * returns an AnimatorSet that brings the view and its direct children back to scale 1.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

import com.welvilin.resalaty.R;

public final class BackProgressBottomContainerAnimator extends com.google.android.material.motion.MaterialBackAnimationHelper<View> {
    /**
     * Largest horizontal shrink in pixels; it is divided by the view width to get a scale
     * fraction, and the Y distance likewise by the height.
     */
    public final float maxScaleXDistance;
    public final float maxScaleYDistance;

    public BackProgressBottomContainerAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        this.maxScaleXDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
        this.maxScaleYDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_y_distance);
    }

    public final AnimatorSet createResetAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(this.view, (Property<View, Float>) View.SCALE_X, 1.0f), ObjectAnimator.ofFloat(this.view, (Property<View, Float>) View.SCALE_Y, 1.0f));
        View view = this.view;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                // Only the children's vertical scale is reset, because updateProgress changes
                // nothing else on them.
                animatorSet.playTogether(ObjectAnimator.ofFloat(viewGroup.getChildAt(i), (Property<View, Float>) View.SCALE_Y, 1.0f));
            }
        }
        animatorSet.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
        return animatorSet;
    }

    public final void updateProgress(float progress) {
        float interpolation = this.interpolateProgress(progress);
        View view = this.view;
        float width = view.getWidth();
        float height = view.getHeight();
        // A view that is not laid out yet has zero size, so returning here avoids dividing by
        // zero.
        if (width <= 0.0f || height <= 0.0f) {
            return;
        }
        // Example: a 40 px distance on a 400 px wide view gives 0.1, so full progress scales X to
        // 0.9.
        float maxShrinkX = this.maxScaleXDistance / width;
        float maxShrinkY = this.maxScaleYDistance / height;
        float shrinkX = AnimationHelpers.lerp(0.0f, maxShrinkX, interpolation);
        float shrinkY = AnimationHelpers.lerp(0.0f, maxShrinkY, interpolation);
        float scaleX = 1.0f - shrinkX;
        float scaleY = 1.0f - shrinkY;
        view.setScaleX(scaleX);
        // With the pivot on the bottom edge, the bottom stays in place and the container shrinks
        // toward it.
        view.setPivotY(height);
        view.setScaleY(scaleY);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                // Each child's pivot is set to the negative of its top offset, which is the
                // parent's top edge, so it scales from there.
                View childAt = viewGroup.getChildAt(i);
                // Children are counter-scaled so their content keeps its proportions.
                childAt.setPivotY(-childAt.getTop());
                // Example: scaleX 0.9 and scaleY 0.95 give a child scaleY of about 0.947, and
                // 0.95 × 0.947 ≈ 0.9 matches the horizontal scale.
                childAt.setScaleY(scaleY != 0.0f ? scaleX / scaleY : 1.0f);
            }
        }
    }
}
