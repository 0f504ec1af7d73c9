/*
 * Smooth scroller that asks the snap helper for the x and y distances to a target view and starts
 * a decelerating scroll over those distances, with the duration taken from the larger distance and
 * clamped to the range 80 to 220.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CenterSmoothScroller3 extends androidx.recyclerview.widget.g {
   final RecyclerView recyclerView;
   final CenterSnapHelper2 helper;

   public CenterSmoothScroller3(RecyclerView recyclerView, CenterSnapHelper2 helper, Context context) {
      super(context);
      this.recyclerView = recyclerView;
      this.helper = helper;
   }

   @Override
   public final void h(View targetView, ScrollState state, androidx.recyclerview.widget.q action) {
      androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
      if (layoutManager != null) {
         int[] distances = this.helper.b(layoutManager, targetView);
         int dx = distances[0];
         int dy = distances[1];
         // The time for the larger of |dx| and |dy| is clamped, e.g. a raw value of 300 becomes
         // 220 and one of 10 becomes 80.
         int time = RangeUtils.coerceIn(this.p(Math.max(Math.abs(dx), Math.abs(dy))), 80, 220);
         if (time > 0) {
            action.b(dx, dy, time, this.mDecelerateInterpolator);
         }
      }
   }

   @Override
   public final float o(DisplayMetrics metrics) {
      // The per-pixel factor is inversely proportional to density: 40/160 = 0.25 and 40/480 ≈
      // 0.083.
      return 40.0F / metrics.densityDpi;
   }
}
