package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

/**
 * Animator update listener shared by several animations; kind picks what a frame updates.
 * kind 13: FlagSpinner.SpinnerDrawable redraws (its phase comes from the clock); kind 15: the
 * weather dialog's week chart (WeekChartView) draws its lines up to the animated value. The kinds of
 * the other callers (7 MaterialCardViewHelper, 12 StatementPdfActivity zoom) are not written yet:
 * their callers do not compile, so they fail loudly instead of doing nothing.
 */
public final class ProgressUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public ProgressUpdater(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 13) {
            ((Drawable) target).invalidateSelf();
            return;
        }
        if (kind == 15) {
            WeekChartView.updateProgress((WeekChartView) target, animation);
            return;
        }
        throw new UnsupportedOperationException("ProgressUpdater kind " + kind + " is not written yet");
    }
}
