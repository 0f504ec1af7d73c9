/*
 * Moves a TextView through a two-phase flight, updated on each animator frame. In the first half
 * of the progress it moves out along deltaX and deltaY while growing and fading in; in the second
 * half it returns toward the start while shrinking and fading out. A single factor mx, which rises
 * from 0 to 1 and then falls back, scales both the position offsets and the rotation.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.welvilin.resalaty.AudioNoteOverlay;

public final class ViewAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final DecelerateInterpolator decelerator;
    public final TextView view;
    public final AccelerateDecelerateInterpolator accelerator;
    public final float startX;
    public final float deltaX;
    public final float startY;
    public final float deltaY;
    public final float rotationDelta;

    public ViewAnimationListener(DecelerateInterpolator decelerator, TextView view, AccelerateDecelerateInterpolator accelerator, float startX, float deltaX, float startY, float deltaY, float rotationDelta) {

        this.decelerator = decelerator;
        this.view = view;
        this.accelerator = accelerator;
        this.startX = startX;
        this.deltaX = deltaX;
        this.startY = startY;
        this.deltaY = deltaY;
        this.rotationDelta = rotationDelta;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {

        AudioNoteOverlay.Companion companion = AudioNoteOverlay.Companion;

        // Progress is read as a Float and split at 0.5 into the two halves below.
        float progress = (Float) ViewHelper.getAnimatedValueNonNull(animator);
        float mx, scale;
        if(progress <= 0.5f) {

            float interpolator = decelerator.getInterpolation(progress / 0.5f);

            mx = interpolator;

            interpolator = 0.8f * interpolator;
            // Scale grows from 0.5 to 1.3 over the first half.
            scale = 0.5f + interpolator;
            interpolator = progress / 0.06f;
            // Fades in over the first 0.06 of progress, so progress 0.03 gives alpha 0.5, and
            // alpha then stays at 1.
            view.setAlpha(!(interpolator > 1.0f) ? interpolator : 1.0f);
        } else {

            float interpolator = accelerator.getInterpolation((progress - 0.5f) / 0.5f);

            mx = 1.0f - interpolator;
            // Scale falls from 1.3 to 0.3 over the second half.
            scale = 1.3f - 1.0f * interpolator;
            float alpha;
            if(!(interpolator < 0.75f)) {

                // The view stays opaque until the eased value reaches 0.75, then fades linearly:
                // an eased value of 0.875 gives alpha 0.5 and 1.0 gives alpha 0.
                alpha = 1.0f - (interpolator - 0.75f) / 0.25f;
            } else {
                alpha = 1.0f;
            }
            view.setAlpha(alpha);
        }
        view.setX(startX + deltaX * mx);
        float offsetY = deltaY * mx;
        // Y is subtracted, so a positive deltaY moves the view up the screen.
        view.setY(startY - offsetY);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setRotation(rotationDelta * mx);
    }
}
