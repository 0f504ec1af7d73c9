/*
 * Drives a looping ObjectAnimator that sweeps an animationFraction property from 0 to 1 over 333
 * ms, repeating without end. startAnimation builds the animator on first use, resets the segments
 * and starts it; resetState marks the work pending, sets state to 1 and gives each segment the
 * spec's first color and half its gap size. The callback hooks do nothing, and cancelAnimator
 * stops the animator if one exists.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import java.util.ArrayList;

public final class FractionAnimator extends SoundFx {

    /**
     * Property through which the animator writes the fraction it computes.
     */
    public static final AnimationProperty ANIMATION_FRACTION = new AnimationProperty(Float.class, "animationFraction", 8);
    public ObjectAnimator animator;

    public final LinearIndicatorSpec owner;
    public float fraction;
    public int state = 1;
    public boolean pending;

    public final FastOutSlowInInterpolator pendingQueue;

    public FractionAnimator(LinearIndicatorSpec spec) {
        super(3);
        this.owner = spec;
        this.pendingQueue = new FastOutSlowInInterpolator();
    }

    @Override
    public final void cancelAnimator() {
        Animator objectAnimator = this.animator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }

    @Override
    public final void setAnimatorCallback(Animatable2Compat.AnimationCallback callback) {
    }

    @Override
    public final void continueAnimation() {
    }

    @Override
    public final void clearAnimatorCallback() {
    }

    @Override
    public final void resetAnimation() {
        resetState();
    }

    @Override
    public final void startAnimation() {
        if (this.animator == null) {
            // Built once and reused by later starts, so the listener is attached only once.
            this.animator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, new float[]{0.0f, 1.0f});
            this.animator.setDuration(333L);
            // A null interpolator makes the animator use linear timing.
            this.animator.setInterpolator(null);
            // A repeat count of -1 is ValueAnimator.INFINITE, so the animation only ends through
            // cancelAnimator.
            this.animator.setRepeatCount(-1);
            this.animator.addListener(new SwitchingAnimatorListener(7, this));
        }
        // Runs on every start, including restarts of an existing animator, so segments never keep
        // colors from a previous run.
        resetState();
        this.animator.start();
    }

    public final void resetState() {
        this.pending = true;
        this.state = 1;
        // The inherited segments field must hold an ArrayList of Segment objects, or the casts
        // here throw ClassCastException.
        ArrayList segments = (ArrayList) this.segments;
        int size = segments.size();
        int i = 0;
        while (i < size) {
            Object o = segments.get(i);
            i++;
            Segment segment = (Segment) o;
            LinearIndicatorSpec spec = this.owner;
            segment.color = spec.colors[0];
            // Integer division: a gap size of 7 gives 3.
            segment.gapSize = spec.gapSize / 2;
        }
    }

}
