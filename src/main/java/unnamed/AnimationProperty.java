package unnamed;

import android.util.Property;

/**
 * Library internal (Material progress indicator): the animationFraction property that the
 * indeterminate animators drive. Kind 8 belongs to FractionAnimator, kind 9 to
 * LinearIndeterminateDrawable.
 */
public final class AnimationProperty extends Property<Object, Float> {
    public final int kind;

    public AnimationProperty(Class<Float> type, String name, int kind) {
        super(type, name);
        this.kind = kind;
    }

    @Override
    public Float get(Object target) {
        switch (kind) {
            case 8:
                return ((FractionAnimator) target).fraction;
            default:
                return ((LinearIndeterminateDrawable) target).fraction;
        }
    }

    // Guess: only the fraction is stored; nothing in the app draws the segments from it.
    @Override
    public void set(Object target, Float value) {
        switch (kind) {
            case 8:
                ((FractionAnimator) target).fraction = value;
                return;
            default:
                ((LinearIndeterminateDrawable) target).fraction = value;
        }
    }
}
