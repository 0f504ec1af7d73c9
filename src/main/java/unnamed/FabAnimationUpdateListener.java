/*
 * Applies one frame of a FloatingActionButton animation from the animator's float value: the
 * button's alpha, its X and Y scale, and an image matrix. The owner FabAnimator supplies the fab
 * and receives the current imageScale. The shared Matrix passes through the owner's
 * updateImageMatrix before it is set on the fab.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final float fromAlpha;

    public final float toAlpha;

    public final float fromScaleX;

    public final float toScale;

    public final float fromScaleY;

    public final float fromProgress;

    public final float toProgress;

    public final Matrix matrix;

    public final FabAnimator owner;

    public FabAnimationUpdateListener(FabAnimator behavior,
                                      float fromAlpha, float toAlpha,
                                      float fromScaleX, float toScale,
                                      float fromScaleY, float fromProgress, float toProgress,
                                      Matrix matrix) {
        this.owner = behavior;
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        this.fromScaleX = fromScaleX;
        this.toScale = toScale;
        this.fromScaleY = fromScaleY;
        this.fromProgress = fromProgress;
        this.toProgress = toProgress;
        this.matrix = matrix;

    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {

        Object animatedValue = animation.getAnimatedValue();
        // The animator must produce Float values, as ValueAnimator.ofFloat does, or this cast
        // fails.
        Float fraction = (Float) animatedValue;

        FabAnimator behavior = this.owner;

        FloatingActionButton fab = behavior.fab;
        // Alpha goes through clampedLerp with the 0 to 0.2 window, while scale and progress use
        // plain lerp over the whole fraction.
        fab.setAlpha(AnimationHelpers.clampedLerp(fromAlpha, toAlpha, 0.0F, 0.2F, fraction));

        //scale related
        float toScale = this.toScale;
        float fromScaleX = this.fromScaleX;

        // X and Y start from separate values but both end at toScale, so an uneven start scale
        // ends uniform.
        fab.setScaleX(AnimationHelpers.lerp(fromScaleX, toScale, fraction));

        float fromScaleY = this.fromScaleY;

        fab.setScaleY(AnimationHelpers.lerp(fromScaleY, toScale, fraction));

        float fromProgress = this.fromProgress;
        float toProgress = this.toProgress;

        behavior.imageScale = AnimationHelpers.lerp(fromProgress, toProgress, fraction);
        float progress = AnimationHelpers.lerp(fromProgress, toProgress, fraction);
        Matrix matrix = this.matrix;
        // The same Matrix instance is passed to updateImageMatrix and then to setImageMatrix on
        // every frame, so no new Matrix is created per update.
        behavior.updateImageMatrix(progress, matrix);
        fab.setImageMatrix(matrix);
    }
}
