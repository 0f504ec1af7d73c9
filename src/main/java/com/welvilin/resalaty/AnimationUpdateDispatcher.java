/*
 * Routes each frame of a ValueAnimator to one of three custom views, chosen by the kind code fixed
 * at construction; the target must be the view class that matches its kind, or the cast in
 * onAnimationUpdate throws ClassCastException.
 */
package com.welvilin.resalaty;

import android.animation.ValueAnimator;
import android.view.View;

import unnamed.ViewHelper;

public final class AnimationUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final View target;
    // 0 = pulse, 1 = ring, anything else = undo spinner
    public final int kind;

    public AnimationUpdateDispatcher(View target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        switch (kind) {
            case 0 -> SpotlightTour.SpotlightView.applyPulse((SpotlightTour.SpotlightView) target, it);
            case 1 -> StudyHoursActivity.RingView.setShownFromAnimator((StudyHoursActivity.RingView) target, it);
            // The animator driving a spinner must produce Float values, or this cast fails.
            default -> ((UndoSnackbar.SpinnerRing) target).setProgress((Float) ViewHelper.getAnimatedValueNonNull(it));
        }
    }
}
