/*
 * Plays short transform animations on views: a feedback animation chosen by state, and a two-phase
 * horizontal slide that swaps content while the view is hidden. playFeedback keeps its last
 * AnimatorSet for each view in a weak map, so a new call can cancel the old set before resetting
 * the view. slideOut shifts and fades the view away, then hands the callback, view, direction and
 * width to ViewPositionTask. slideIn runs the callback and brings the view back in from the
 * opposite side.
 */
package com.welvilin.resalaty;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.WeakHashMap;

import kotlin.enums.EnumEntries;
import unnamed.SelfTestSessionAction;
import unnamed.Unreachable;
import unnamed.ViewPositionTask;
import kotlin.enums.EnumEntriesKt;

public final class FeedbackAnimator {
    public static final FeedbackAnimator INSTANCE = new FeedbackAnimator();
    /**
     * Cubic-Bezier ease-out: it starts at full speed and decelerates into the end value.
     */
    private static final PathInterpolator SNAPPY = new PathInterpolator(0.0f, 0.0f, 0.58f, 1.0f);
    private static final long SWAP_MS = 300L;
    /**
     * Weak keys let a detached view be collected without an explicit removal; each playFeedback
     * call replaces the view's entry with its new set.
     */
    private static final WeakHashMap<View, AnimatorSet> RUNNING = new WeakHashMap<>();

    private FeedbackAnimator() {
    }

    public enum FeedbackState {
        CORRECT, NEAR, WRONG, STREAK;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public static float dpToPx(android.view.View $this$dpToPx, float dp) {
        // Converts dp to pixels with the display density, e.g. 16 dp at density 2.0 gives 32 px.
        return (dp * $this$dpToPx.getResources().getDisplayMetrics().density);
    }

    public static final void playFeedback(android.view.View $this$playFeedback, FeedbackState state) {
        // Stops both the ViewPropertyAnimator and the previous AnimatorSet so the reset below
        // starts from rest rather than mid-animation.
        $this$playFeedback.animate().cancel();
        AnimatorSet previous = RUNNING.get($this$playFeedback);
        if (previous != null) {
            previous.cancel();
        }
        // A bottom-centre pivot makes scaling and rotation swing from the view's base.
        $this$playFeedback.setPivotX($this$playFeedback.getWidth() / 2.0f);
        $this$playFeedback.setPivotY($this$playFeedback.getHeight());
        $this$playFeedback.setRotation(0.0f);
        $this$playFeedback.setTranslationY(0.0f);
        $this$playFeedback.setScaleX(1.0f);
        $this$playFeedback.setScaleY(1.0f);
        // Negative because moving up lowers Y; the CORRECT and STREAK hops share this value.
        float upPx = -dpToPx($this$playFeedback, 16.0f);
        AnimatorSet set = new AnimatorSet();
        switch (state) {
            case CORRECT:
                set.playTogether(
                        ObjectAnimator.ofFloat($this$playFeedback, View.TRANSLATION_Y, 0.0f, upPx, 0.0f).setDuration(420L),
                        ObjectAnimator.ofFloat($this$playFeedback, View.SCALE_Y, 1.0f, 0.9f, 1.08f, 1.0f).setDuration(420L),
                        ObjectAnimator.ofFloat($this$playFeedback, View.SCALE_X, 1.0f, 1.08f, 0.95f, 1.0f).setDuration(420L));
                break;
            case WRONG:
                set.playTogether(
                        ObjectAnimator.ofFloat($this$playFeedback, View.ROTATION, 0.0f, -6.0f, 6.0f, -4.0f, 4.0f, 0.0f).setDuration(600L),
                        ObjectAnimator.ofFloat($this$playFeedback, View.TRANSLATION_Y, 0.0f, dpToPx($this$playFeedback, 4.0f), 0.0f).setDuration(600L));
                break;
            case STREAK:
                set.playTogether(
                        ObjectAnimator.ofFloat($this$playFeedback, View.TRANSLATION_Y, 0.0f, upPx, 0.0f, 0.7f * upPx, 0.0f).setDuration(700L),
                        ObjectAnimator.ofFloat($this$playFeedback, View.ROTATION, 0.0f, -8.0f, 8.0f, -4.0f, 0.0f).setDuration(700L));
                break;
            case NEAR:
                set.playTogether(ObjectAnimator.ofFloat($this$playFeedback, View.ROTATION, 0.0f, -12.0f, -9.0f, -12.0f, 0.0f).setDuration(900L));
                break;
            default:
                Unreachable.fail();
                return;
        }
        // Recorded before start so that a call arriving mid-animation finds and cancels this set.
        RUNNING.put($this$playFeedback, set);
        set.start();
    }

    public static final void slideOut(android.view.View $this$slideOut, SelfTestSessionAction onDone) {
        float screenW;
        // Falls back to 360 dp when the view has no width yet, such as before its first layout.
        Integer valueOf = Integer.valueOf($this$slideOut.getWidth());
        Integer num = valueOf;
        if (valueOf.intValue() > 0) {
            screenW = num.intValue();
        } else {
            screenW = dpToPx($this$slideOut, 360.0f);
        }
        // 1 is View.LAYOUT_DIRECTION_RTL; right-to-left layouts exit to the right, others to the
        // left.
        boolean rtl = $this$slideOut.getLayoutDirection() == 1;
        float dirX = rtl ? 1.0f : -1.0f;
        $this$slideOut.animate().cancel();
        // Shifts by 35% of the width while fading out over 150 ms, e.g. a 1000 px view in a
        // left-to-right layout ends at -350 px.
        $this$slideOut.animate().translationX(dirX * screenW * 0.35f).alpha(0.0f).setDuration(150L).setInterpolator(SNAPPY).withEndAction(new ViewPositionTask(onDone, $this$slideOut, dirX, screenW)).start();
    }

    public static final void slideIn(SelfTestSessionAction $onDone, View $this_slideOut, float dirX, float screenW) {
        // The callback runs while the view is invisible, so content it changes is not seen
        // mid-swap; the view then enters from the mirrored offset, e.g. +350 px back to 0, over
        // SWAP_MS.
        $onDone.invoke();
        $this_slideOut.setTranslationX((-dirX) * screenW * 0.35f);
        $this_slideOut.animate().translationX(0.0f).alpha(1.0f).setDuration(SWAP_MS).setInterpolator(SNAPPY).start();
    }
}
