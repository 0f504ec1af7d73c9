/*
 * Resizes a FrameLayout's first child to a fraction of the container's current width, at full
 * height and start gravity, then asks that child to lay out again. The fraction and the layout are
 * captured when the object is built and are read each time it runs.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welvilin.resalaty.ProgressStatementActivity;

public final class ChildWidthUpdater implements Runnable {
    public final float $widthFraction;
    public final FrameLayout $this_updateChildWidth;

    public ChildWidthUpdater(FrameLayout frameLayout, float widthFraction) {
        this.$this_updateChildWidth = frameLayout;
        this.$widthFraction = widthFraction;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ProgressStatementActivity.Companion companion = ProgressStatementActivity.Companion;
        float fraction = this.$widthFraction;
        FrameLayout frameLayout = this.$this_updateChildWidth;
        View childAt = frameLayout.getChildAt(0);
        // Width is read at run time: a fraction of 0.25 with an 800 px container gives 200 px. The
        // int cast truncates, and a container that has not been laid out yet reports width 0.
        if (childAt != null) {
            // First child fills the given fraction of the container's width, anchored at the start.
            childAt.setLayoutParams(new FrameLayout.LayoutParams((int) (fraction * frameLayout.getWidth()), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        }
        // The child is looked up again after its params are set, so a container with no children
        // is left untouched.
        View childAt2 = frameLayout.getChildAt(0);
        if (childAt2 != null) {
            childAt2.requestLayout();
        }
    }
}
