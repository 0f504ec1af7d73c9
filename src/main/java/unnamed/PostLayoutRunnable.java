/*
 * A Runnable that calls AttentionAnimator.animateBounce on the stored view with its pivot point,
 * callback reference and index when run. Both switch branches make the same call, so variant does
 * not change what happens.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.view.View;

import com.welvilin.resalaty.AttentionAnimator;

public final class PostLayoutRunnable implements Runnable {
    public final int variant;
    public final Ref.ObjectRef callback;
    public final int index;
    public final float pivotX;
    public final float pivotY;
    public final View view;

    /**
     * The argument order differs from animateBounce: here it is index, view, pivots, callback,
     * variant; there it is view, pivots, callback, index.
     */
    public PostLayoutRunnable(int index, View view, float pivotX, float pivotY, Ref.ObjectRef callback, int variant) {
        this.variant = variant;
        this.index = index;
        this.view = view;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                AttentionAnimator.animateBounce(this.view, this.pivotX, this.pivotY, this.callback, this.index);
                return;
            default:
                int index = this.index;
                Ref.ObjectRef callback = this.callback;
                float pivotY = this.pivotY;
                float pivotX = this.pivotX;
                View view = this.view;
                AttentionAnimator.animateBounce(view, pivotX, pivotY, callback, index);
                return;
        }
    }
}
