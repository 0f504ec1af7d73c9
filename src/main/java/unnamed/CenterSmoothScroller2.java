/*
 * Smooth-scrolls a RecyclerView horizontally to the offset that ScrollCenterHelper computes for a
 * found target view. The animation time is kept inside a fixed window.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public final class CenterSmoothScroller2 extends androidx.recyclerview.widget.LinearSmoothScroller {

    final ScrollCenterHelper scrollCenterHelper;
    final androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager;

    public CenterSmoothScroller2(ScrollCenterHelper scrollCenterHelper, androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager, Context context) {
        super(context);
        this.scrollCenterHelper = scrollCenterHelper;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onTargetFound(View targetView, androidx.recyclerview.widget.RecyclerView.State state, androidx.recyclerview.widget.RecyclerView.SmoothScroller.Action action) {
        // Only the x part of the helper's distance array is used, so the scroll never moves
        // vertically.
        int dx = scrollCenterHelper.calculateDistanceToTarget(this.layoutManager, targetView)[0];
        // The deceleration time for the absolute pixel distance is clamped to 280–700 ms, so both
        // tiny and very long scrolls finish inside that range.
        action.update(dx, 0, kotlin.ranges.RangesKt.coerceIn(this.calculateTimeForDeceleration(Math.abs(dx)), 280, 700), mDecelerateInterpolator);
    }

    // Milliseconds per pixel: 90 ms per inch.
    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics metrics) {
        // For example, at 420 dpi this gives 90 / 420 ≈ 0.214 ms per pixel.
        return 90.0f / metrics.densityDpi;
    }
}
