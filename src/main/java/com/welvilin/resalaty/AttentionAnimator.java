/*
 * Runs repeatable attention animations on a view: a vertical bounce, a vertical shake and a
 * rotation wobble. A view tag under R.id.attention_running is the shared flag. The start methods
 * set it and return early if it is already set. Each animate step plays only when the view is
 * attached and visible and the flag is true; otherwise it clears the flag and resets the view.
 * Each step attaches a listener that receives the repeat count and timing, and stop clears the
 * flag so no later guarded step plays.
 */
package com.welvilin.resalaty;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import kotlin.jvm.internal.Ref;
import unnamed.AttentionAnimationListener;
import unnamed.AttentionAnimatorListener;
import unnamed.BounceAnimatorListener;
import unnamed.BounceStep;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AttentionAnimator {
    /**
     * Passing this as the repeat count to startBounce selects the endless path.
     */
    public static final int FOREVER = Integer.MAX_VALUE;
    public static final AttentionAnimator INSTANCE = new AttentionAnimator();

    private AttentionAnimator() {}


    public static void startBounceDefault(AttentionAnimator animator, View view, int times, int mask) {
        // When bit 2 of mask is set, the count is forced to 3; otherwise the given times is used.
        // The interval is fixed at 2000 ms.
        int count = (mask & 2) != 0 ? 3 : times;

        startBounce(count, 2000L, view);
    }

    public static void startBounce(final int times, long intervalMs, final View view) {
        if (view != null) {
            Object running = view.getTag(R.id.attention_running);
            if (Intrinsics.areEqual(running, true)) {
                return;
            }
            view.setTag(R.id.attention_running, true);
            // Offsets are pixels scaled by screen density: at density 2.0 the rise is -32 px.
            float dp = view.getResources().getDisplayMetrics().density;
            float up = dp * -16.0F;
            // The step is stored in this holder after creation so the same reference reaches the
            // set's listener in animateBounce.
            final Ref.ObjectRef listener = new Ref.ObjectRef();

            Function1 step = new BounceStep(times, view, intervalMs, up, dp, listener);
            listener.element = step;

            // Endless bouncing is driven by the step itself.
            if (times == Integer.MAX_VALUE) {
                step.invoke(times);
                return;
            }

            animateBounce(view, up, dp, listener, times);
        }
    }

    public static final void wobble(final int times, final long intervalMs, final View view) {
        if (view.isAttachedToWindow() && view.getVisibility() == View.VISIBLE) {
            Object running = view.getTag(R.id.attention_running);
            // Wobble never sets the flag itself, so it plays only when a caller has already marked
            // the view as running.
            if (Intrinsics.areEqual(running, true)) {

                // The rotation swings about the midpoint of the top edge and ends back at 0
                // degrees.
                view.setPivotX(view.getWidth() / 2.0F);
                view.setPivotY(0.0F);
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0, 22, -20, 16, -12, 8, -4, 0);


                animator.setDuration(900L);

                animator.setInterpolator(new DecelerateInterpolator());
                animator.addListener(new AttentionAnimatorListener(times, intervalMs, view));

                animator.start();
                return;
            }
        }
        view.setTag(R.id.attention_running, Boolean.FALSE);
        view.setRotation(0.0F);
    }

    public static void startShake(AttentionAnimator animator, View view, int times) {
        if (view != null) {
            Object running = view.getTag(R.id.attention_running);
            if (Intrinsics.areEqual(running, true)) {
                return;
            }
            view.setTag(R.id.attention_running, true);
            float density = view.getResources().getDisplayMetrics().density;
            // At density 2.0 the shake rises to -8 px, and 900 ms is passed on as the pause value.
            translateShake(density * -4.0F, density, times, 900L, view);
        }
    }

    public static final void animateBounce( View view, float up, float dp, Ref.ObjectRef step, int times) {
        if (view.isAttachedToWindow() && view.getVisibility() == View.VISIBLE) {
            Object running = view.getTag(R.id.attention_running);
            if (Intrinsics.areEqual(running, true)) {
                ObjectAnimator downY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, up);
                downY.setDuration(160L);
                downY.setInterpolator(new DecelerateInterpolator());
                // Keyframes wobble around the peak: at density 2.0 they are -32, -24, -36, -26 and
                // back to -32 px.
                ObjectAnimator bumpY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, up,
                        up + (4.0F * dp), up - (2.0F * dp), up + (3.0F * dp), up);
                bumpY.setDuration(260L);

                bumpY.setInterpolator(new LinearInterpolator());
                ObjectAnimator upY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, up, 0);
                upY.setDuration(420L);
                upY.setInterpolator(new BounceInterpolator());
                AnimatorSet set = new AnimatorSet();

                // Rise, wobble and return run one after another, 160 + 260 + 420 = 840 ms per
                // round.
                set.playSequentially(downY, bumpY, upY);
                set.addListener(new AttentionAnimationListener(view, times, step));
                set.start();
                return;
            }
        }
        // Reached when the view is detached, hidden or stopped; clearing the flag lets a later
        // start call run again.
        view.setTag(R.id.attention_running, Boolean.FALSE);
        view.setTranslationY(0.0F);
    }

    public static final void translateShake( float startY, float overY, int times,  long pauseMs, View view) {
        if (view.isAttachedToWindow() && view.getVisibility() == View.VISIBLE) {
            Object running = view.getTag(R.id.attention_running);
            if (Intrinsics.areEqual(running, true)) {
                ObjectAnimator slideY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0, startY);
                slideY.setDuration(140L);
                slideY.setInterpolator(new DecelerateInterpolator());
                // Overshoots past rest to 1.2 times the density before settling at 0: at density
                // 2.0 that is -8 to 2.4 to 0 px over 260 ms.
                ObjectAnimator shakeY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, startY, 1.2F * overY, 0);
                shakeY.setDuration(260L);
                shakeY.setInterpolator(new DecelerateInterpolator());
                AnimatorSet set = new AnimatorSet();
                set.playSequentially(slideY, shakeY);
                set.addListener(new BounceAnimatorListener(startY, overY, times,pauseMs ,view));
                set.start();
                return;
            }
        }
        view.setTag(R.id.attention_running, Boolean.FALSE);
        view.setTranslationY(0.0F);

    }

    public static void stop( View view) {
        if (view != null) {
            view.setTag(R.id.attention_running, Boolean.FALSE);
            // Clearing the flag makes the next guarded round reset the view rather than play, and
            // the translation is zeroed at once.
            view.animate().cancel();
            view.setTranslationY(0.0F);
        }
    }
}
