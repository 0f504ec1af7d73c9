/*
 * Runs when one bounce animation ends. It resets the view's vertical offset, then either posts the
 * next round after gapMs or clears the view's attention_running tag.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.welvilin.resalaty.AttentionAnimator;
import com.welvilin.resalaty.R;

public final class BounceAnimatorListener extends AnimatorListenerAdapter {
    public static final int IDLE = 0;

    final View view;

    /**
     * Number of rounds left, counting the one that just ended. At 1 or below, no further round is
     * posted.
     */
    final int remaining;

    final long gapMs;

    final float up;

    final float distance;

    public BounceAnimatorListener(float up, float distance, int remaining, long gapMs, View view) {
        this.view = view;
        this.remaining = remaining;
        this.gapMs = gapMs;
        this.up = up;
        this.distance = distance;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // getClass here serves only to throw NullPointerException if the animator is null.
        animator.getClass();
        View view = this.view;
        // Resets the offset first, so each round starts from the view's resting position.
        view.setTranslationY(0.0f);
        int count = this.remaining;
        if (count > 1) {
            view.postDelayed(new PivotAnimationRunnable(this.up, this.distance, count, this.gapMs, view), this.gapMs);
        } else {
            AttentionAnimator.INSTANCE.getClass();
            // Runs only after the last round, setting the tag that marks the animation as running
            // to false.
            view.setTag(R.id.attention_running, Boolean.FALSE);
        }
    }
}
