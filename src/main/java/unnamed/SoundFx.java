package unnamed;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import java.util.ArrayList;
import java.util.List;

/**
 * Library internal (Material progress indicator; its indeterminate animator delegate base is not
 * public): holds the drawable being animated and one segment per moving part of the animation.
 */
public abstract class SoundFx {
    public Drawable drawable;
    public final List<Segment> segments = new ArrayList<>();

    protected SoundFx(int segmentCount) {
        for (int i = 0; i < segmentCount; i++) {
            segments.add(new Segment());
        }
    }

    public abstract void startAnimation();

    public abstract void cancelAnimator();

    /** Lets the running cycle finish instead of looping again. */
    public abstract void continueAnimation();

    public abstract void resetAnimation();

    public abstract void setAnimatorCallback(Animatable2Compat.AnimationCallback animatorCallback);

    public abstract void clearAnimatorCallback();
}
