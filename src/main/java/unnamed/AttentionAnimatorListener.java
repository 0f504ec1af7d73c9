/*
 * Runs a repeating attention animation on a view. When one run ends, the view's rotation is reset;
 * if more runs remain, a PositionRunnable is posted after the gap, and on the last run the view's
 * attention_running tag is set to false.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.welvilin.resalaty.AttentionAnimator;
import com.welvilin.resalaty.ResourceIds;

public final class AttentionAnimatorListener extends AnimatorListenerAdapter {
    public static final int $stable = 0;
    final View $v;
    final long $gapMs;
    final int $remaining;

    public AttentionAnimatorListener(int i, long j, View view) {
        super();
        this.$v = view;
        this.$remaining = i;
        this.$gapMs = j;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        animator.getClass();
        // Rotation is reset before deciding what comes next, so the view rests unrotated between
        // runs and after the last one.
        this.$v.setRotation(0.0f);
        int i = this.$remaining;
        // The same remaining count i is passed on unchanged to PositionRunnable, along with the
        // gap. A count of 1 or less ends the chain.
        if (i > 1) {
            this.$v.postDelayed(new PositionRunnable(i, this.$gapMs, this.$v), this.$gapMs);
            return;
        }
        AttentionAnimator attentionAnimator = AttentionAnimator.INSTANCE;
        View view = this.$v;
        attentionAnimator.getClass();
        view.setTag(ResourceIds.IdRes.attention_running, Boolean.FALSE);
    }
}
