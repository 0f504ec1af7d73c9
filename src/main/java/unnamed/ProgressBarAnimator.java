/*
 * Animates a bar from 0 up to a percentage of its container's width. It runs as a Runnable so the
 * container's width is read when the task runs, and it staggers the start by the bar's index.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import kotlin.ranges.RangesKt;

public final class ProgressBarAnimator implements Runnable {

    public final FrameLayout container;

    public final double percent;

    public final int index;

    public final View bar;

    public ProgressBarAnimator(FrameLayout frameLayout, double d, int i, View view) {
        this.container = frameLayout;
        this.percent = d;
        this.index = i;
        this.bar = view;
    }

    @Override
    public final void run() {
        int[] values = new int[2];
        values[0] = 0;
        double width = this.container.getWidth();
        // The percent is capped at 100 but not floored. Example: a width of 400 with 25 gives 100,
        // and with 150 gives 400.
        values[1] = (int) (RangesKt.coerceAtMost(this.percent, 100.0d) * width / 100.0d);
        ValueAnimator animator = ValueAnimator.ofInt(values);
        animator.setDuration(1300L);
        // A base delay of 300 ms plus 60 ms per index, so index 3 starts after 480 ms.
        animator.setStartDelay(this.index * 60L + 300L);
        animator.setInterpolator(new DecelerateInterpolator(1.8f));
        // Each animated int value goes to an update listener built for the bar with the argument
        // 4.
        animator.addUpdateListener(new AnimationUpdateListener(this.bar, 4));
        animator.start();
    }
}
