/*
 * Queued step of a repeated shake. When run, it calls AttentionAnimator.translateShake with the
 * stored pivot, duration and view and a count one lower.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.AttentionAnimator;

public final class PivotAnimationRunnable
        implements Runnable {
    public final int count;
    public final float pivotX;
    public final float pivotY;
    public final long duration;
    public final View view;

    public PivotAnimationRunnable(float pivotX, float pivotY, int count, long duration, View view) {
        this.count = count;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.duration = duration;
        this.view = view;
    }

    @Override
    public final void run() {
        int idle = BounceAnimatorListener.IDLE;
        // The count passed on is one less than stored: a runnable built with count 3 hands down 2.
        int remaining = this.count - 1;
        AttentionAnimator.translateShake(this.pivotX, this.pivotY, remaining, this.duration, this.view);
    }
}
