/*
 * Listens to the move animation of one RecyclerView item on behalf of ListItemAnimator. On cancel,
 * it puts the item's translation back to zero on each axis that moved. On end, which the animator
 * framework also delivers after a cancel, it tells the owner the move is over and drops the holder
 * from the running moves.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class SwipeAnimationListener2 extends AnimatorListenerAdapter {
    public final ListItemAnimator owner;
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder holder;
    public final int dx;
    public final ViewPropertyAnimator animator;
    public final View itemView;
    public final int dy;

    public SwipeAnimationListener2(final ListItemAnimator owner, final androidx.recyclerview.widget.RecyclerView.ViewHolder holder, final int dx, final View view, final int dy, final ViewPropertyAnimator animator) {
        this.owner = owner;
        this.holder = holder;
        this.dx = dx;
        this.itemView = view;
        this.dy = dy;
        this.animator = animator;
    }

    @Override
    public final void onAnimationCancel(final Animator animator) {
        final int dx = this.dx;
        final View itemView = this.itemView;
        if (dx != 0) {
            itemView.setTranslationX(0.0f);
        }
        if (this.dy != 0) {
            itemView.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        // Clears the listener first, because the ViewPropertyAnimator belongs to the view and is
        // reused; otherwise this listener would also fire for later animations.
        this.animator.setListener(null);
        final ListItemAnimator owner = this.owner;
        final androidx.recyclerview.widget.RecyclerView.ViewHolder holder = this.holder;
        owner.dispatchMoveFinished(holder);
        owner.moveAnimations.remove(holder);
        owner.dispatchFinishedWhenDone();
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        this.owner.getClass();
    }
}
