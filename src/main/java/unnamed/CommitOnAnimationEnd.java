package unnamed;

import kotlin.jvm.internal.Ref;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welvilin.resalaty.UndoSnackbar;
import kotlin.jvm.functions.Function0;

/**
 * When the animation ends, runs the pending commit and hides the bar, unless the done flag was set
 * first.
 */
public final class CommitOnAnimationEnd extends AnimatorListenerAdapter
{
    final Ref.BooleanRef done;
    final Function0 commit;
    final ValueAnimator anim;
    final LinearLayout bar;
    final float distance;
    final FrameLayout root;
    
    public CommitOnAnimationEnd(final Ref.BooleanRef done, final Function0 commit, final ValueAnimator anim, final LinearLayout bar, final float distance, final FrameLayout root) {
        this.done = done;
        this.commit = commit;
        this.anim = anim;
        this.bar = bar;
        this.distance = distance;
        this.root = root;
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        // Throws NullPointerException if the animator is null.
        animator.getClass();
        // Commit only when the action was not cancelled meanwhile
        if (!this.done.element) {
            this.commit.invoke();
            // The hide runs only on this path; once done.element is set, neither commit nor hide happens
            // here.
            UndoSnackbar.hideAnimated(this.anim, this.bar, this.distance, this.root);
        }
    }
}
