/*
 * Drives an endlessly repeating linear progress animation by moving a fraction property from 0 to
 * 1 every 1800 ms. A second animator finishes the current cycle smoothly when the animation is
 * asked to stop. startAnimation creates both animators lazily, resets the segment colours and
 * starts the repeating one. continueAnimation cancels the repeating animator and runs the
 * finishing one from the current fraction.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.welvilin.resalaty.R;

import java.util.ArrayList;

/**
 * Indeterminate animation of a linear progress indicator.
 */
public final class LinearIndeterminateDrawable extends SoundFx {

    public static final int[] SEGMENT_START_DELAYS = {533, 567, 850, 750};
    public static final int[] SEGMENT_END_DELAYS = {1267, 1000, 333, 0};
    public static final AnimationProperty FRACTION_PROPERTY = new AnimationProperty(Float.class, "animationFraction", 9);
    public ObjectAnimator startAnimator;
    public ObjectAnimator endAnimator;
    /**
     * Set and cleared through setAnimatorCallback and clearAnimatorCallback; this class never
     * calls it itself.
     */
    public Animatable2Compat.AnimationCallback animatorCallback;
    public boolean animating;
    /**
     * The time percents will be translated to the interpolated fractions.
     */
    public final Interpolator[] interpolators;
    /**
     * continueAnimation reads this as the finishing animator's start value and uses it to size the
     * remaining duration.
     */
    public float fraction;
    public final LinearIndicatorSpec spec;
    public int segmentIndex;

    public LinearIndeterminateDrawable(Context context, LinearIndicatorSpec linearIndeterminateSpec) {
        super(2);
        this.segmentIndex = 0;
        this.animatorCallback = null;
        this.spec = linearIndeterminateSpec;
        this.interpolators = new Interpolator[]{AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line1_head_interpolator), AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line1_tail_interpolator), AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line2_head_interpolator), AnimationUtils.loadInterpolator(context, R.anim.linear_indeterminate_line2_tail_interpolator)};
    }

    public final void resetState() {
        this.segmentIndex = 0;
        // Every segment gets the spec's first colour, so colours restart along with segmentIndex.
        // spec.colors must hold at least one entry whenever there are segments.
        for (Object segment : (ArrayList) this.segments) {
            ((Segment) segment).color = this.spec.colors[0];
        }
    }

    @Override
    public final void continueAnimation() {
        ObjectAnimator objectAnimator = this.endAnimator;
        // Does nothing before startAnimation has created the animators, or while a finishing run
        // is already in progress, so repeated calls do not restart it.
        if (objectAnimator == null || objectAnimator.isRunning()) {
            return;
        }
        cancelAnimator();
        // When the drawable is hidden, the repeating animator is still cancelled but no finishing
        // run starts.
        if (this.drawable.isVisible()) {
            this.endAnimator.setFloatValues(new float[]{this.fraction, 1.0f});
            // The duration scales with the part of the cycle that is left, so the speed matches a
            // full cycle. For example, at fraction 0.25 it runs (1 - 0.25) * 1800 = 1350 ms.
            this.endAnimator.setDuration((long) ((1.0f - this.fraction) * 1800.0f));
            this.endAnimator.start();
        }
    }

    @Override
    public final void clearAnimatorCallback() {
        this.animatorCallback = null;
    }

    @Override
    public final void cancelAnimator() {
        // Only the repeating animator is cancelled; a finishing run that is already going is left
        // alone.
        ObjectAnimator objectAnimator = this.startAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }

    @Override
    public final void setAnimatorCallback(Animatable2Compat.AnimationCallback animatorCallback) {
        this.animatorCallback = animatorCallback;
    }

    @Override
    public final void resetAnimation() {
        resetState();
    }

    @Override
    public final void startAnimation() {
        if (this.startAnimator == null) {
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this, FRACTION_PROPERTY, 0.0f, 1.0f);
            this.startAnimator = ofFloat;
            ofFloat.setDuration(1800L);
            // A null interpolator makes ObjectAnimator use linear timing, so the fraction advances
            // evenly over each cycle.
            this.startAnimator.setInterpolator(null);
            // -1 is ValueAnimator.INFINITE, so the 0-to-1 cycle repeats until it is cancelled.
            this.startAnimator.setRepeatCount(-1);
            this.startAnimator.addListener(new AnimationEndListener(this, 0));
        }
        if (this.endAnimator == null) {
            // Given only the end value 1, it starts from the property's current value;
            // continueAnimation sets both values explicitly before starting it.
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this, FRACTION_PROPERTY, 1.0f);
            this.endAnimator = ofFloat2;
            ofFloat2.setDuration(1800L);
            this.endAnimator.setInterpolator(null);
            this.endAnimator.addListener(new AnimationEndListener(this, 1));
        }
        // Segment colours and segmentIndex restart before each run.
        resetState();
        this.startAnimator.start();
    }

}
