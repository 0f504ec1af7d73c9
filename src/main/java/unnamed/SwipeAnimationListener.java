/*
 * Drives one 0-to-1 ValueAnimator on a holder's item view. When that animator ends without the
 * canceled flag, the listener either reports a view holder to the owner's m at once or defers it
 * by posting to the owner's r. Recyclability of the animated holder is restored at most once.
 */
package unnamed;

import android.view.View;

/* Animation listener for a RecyclerView item view. */

public final class SwipeAnimationListener implements android.animation.Animator.AnimatorListener {

    public final unnamed.n72 owner;
    public final int pendingDelay;
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder;
    public final int position;
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder holder;
    public final float startFraction;
    public final float endFraction;
    public final float startDx;
    public final float endDx;
    public final android.animation.ValueAnimator animator;
    public boolean canceled;
    public boolean dispatched;
    public boolean wasDeferred;
    public float fromValue;
    public float toValue;
    public float progress;

    /**
     * Parameters fill differently named fields: holder becomes pendingDelay, valueAnimator becomes
     * viewHolder, org becomes holder, touchHelperCallback becomes position, and the four floats
     * fill startFraction, endFraction, startDx and endDx in order.
     */
    public SwipeAnimationListener(unnamed.n72 owner, androidx.recyclerview.widget.RecyclerView.ViewHolder org, int touchHelperCallback, float swipeFlag, float dx, float viewHolder, float dy, int holder, androidx.recyclerview.widget.RecyclerView.ViewHolder valueAnimator) {
        super();
        this.owner = owner;
        this.pendingDelay = holder;
        this.viewHolder = valueAnimator;
        this.canceled = false;
        this.dispatched = false;
        this.position = touchHelperCallback;
        this.holder = org;
        this.startFraction = swipeFlag;
        this.endFraction = dx;
        this.startDx = viewHolder;
        this.endDx = dy;
        android.animation.ValueAnimator valueAnimator2 = android.animation.ValueAnimator.ofFloat(0.0f, 1.0f);
        // Updates go to jy with selector 2 and this listener, and lifecycle events come back to
        // this class.
        valueAnimator2.addUpdateListener(new unnamed.jy(2, this));
        valueAnimator2.setTarget(org.itemView);
        valueAnimator2.addListener(this);
        this.progress = 0.0f;
        this.animator = valueAnimator2;
    }

    public final void setRecyclableOnce(android.animation.Animator animation) {
        // dispatched guards setIsRecyclable(true), so repeated end callbacks touch the holder only
        // once.
        if (!this.dispatched) { this.holder.setIsRecyclable(true); }
        this.dispatched = true;
    }

    @Override
    public void onAnimationCancel(android.animation.Animator animation) {
        // Cancel only forces progress to 1; Animator still calls onAnimationEnd afterwards, which
        // does the rest.
        this.progress = 1.0f;
    }

    @Override
    public void onAnimationEnd(android.animation.Animator animation) {
        setRecyclableOnce(animation);
        if (!this.canceled) {
            // A pendingDelay of 0 or less reports viewHolder to owner.m immediately. A positive
            // one records its item view in owner.a, sets wasDeferred and posts an f runnable
            // carrying the delay to owner.r.
            if (this.pendingDelay <= 0) {
                this.owner.m.a(this.owner.r, this.viewHolder);
            } else {
                this.owner.a.add(this.viewHolder.itemView);
                this.wasDeferred = true;
                if (this.pendingDelay > 0) {
                    this.owner.r.post(new androidx.recyclerview.widget.f(this.owner, this, this.pendingDelay));
                }
            }
            View view = this.owner.w;
            android.view.View viewHolderItem = this.viewHolder.itemView;
            // Clears owner.w only when it is this viewHolder's item view.
            if (view == viewHolderItem && viewHolderItem == view) {
                this.owner.w = null;
            }
        }
    }

    @Override
    public void onAnimationRepeat(android.animation.Animator animation) {}

    @Override
    public void onAnimationStart(android.animation.Animator animation) {}
}
