/*
 * Starts and cancels a group of ViewAnimator objects together, and applies shared settings to each
 * one before it runs. The started flag lets start2 run only once until cancel resets it, and
 * cancel does nothing if start2 has not run. startDelay, interpolator and listener must be set
 * before start2, since they are read only while it runs.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public final class ViewAnimationBatch {
    public Interpolator interpolator;
    public StateCallbacks listener;
    public boolean started;
    /**
     * -1 means unset: start2 passes this value to setDuration2 only when it is zero or more.
     */
    public long startDelay = -1;
    public final BatchAnimationListener updateListener = new BatchAnimationListener(this);
    public final ArrayList animators = new ArrayList();

    public final void cancel() {
        if (this.started) {
            ArrayList arrayList = this.animators;
            int size = arrayList.size();
            int i = 0;
            while (i < size) {
                Object obj = arrayList.get(i);
                i++;
                ((ViewAnimator) obj).cancelAnimation();
            }
            this.started = false;
        }
    }

    public final void start2() {
        if (this.started) {
            return;
        }
        ArrayList arrayList = this.animators;
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object obj = arrayList.get(i);
            i++;
            ViewAnimator viewAnimator = (ViewAnimator) obj;
            long j = this.startDelay;
            if (j >= 0) {
                viewAnimator.setDuration2(j);
            }
            Interpolator interpolator = this.interpolator;
            if (interpolator != null) {
                View view = (View) viewAnimator.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }
            // Each animator gets the shared updateListener, not listener itself, and only when
            // listener is non-null.
            if (this.listener != null) {
                viewAnimator.setListener2(this.updateListener);
            }
            // A view that viewRef no longer returns is skipped without an error.
            View view2 = (View) viewAnimator.viewRef.get();
            if (view2 != null) {
                view2.animate().start();
            }
        }
        this.started = true;
    }
}
