/*
 * Holds drag-tracking state for a ViewPager2. The pager, adapter and recycler view are fixed at
 * construction, and the scroll state, start position, pointer, velocity tracker and start time are
 * left for callers to set.
 */
package unnamed;

import android.view.VelocityTracker;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds the drag state of a {@link ViewPager2}.
 */
public final class ViewPagerDragTracker {

  public final ViewPager2 viewPager;
  public final ViewPagerAdapter adapter;
  public final RecyclerView recyclerView;

  public int scrollState;

  public float initialX;

  /**
   * There is no initializer, so this starts at 0 and velocityTracker starts as null.
   */
  public int activePointerId;

  public VelocityTracker velocityTracker;

  public long startTime;

  public ViewPagerDragTracker(ViewPager2 viewPager, ViewPagerAdapter adapter, PagerRecyclerView recyclerView) {
    this.viewPager = viewPager;
    this.adapter = adapter;
    this.recyclerView = recyclerView;
  }
}
