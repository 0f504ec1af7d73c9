/*
 * Snaps a RecyclerView so that the child nearest the middle of the padded area lines up with that
 * middle. findSnapView picks that child through findCenterView, and calculateDistanceToFinalSnap
 * gives the pixel offset on each scrolling axis. For flings, findTargetSnapPosition turns velocity
 * into a number of item steps through distanceToSnap, which divides the projected fling distance
 * by the average item extent, then adds those steps to the centered position. The two
 * OrientationHelper fields cache per-axis helpers and are replaced when a different layout manager
 * arrives.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class CenterSnapHelper extends SnapHelper {

	/**
	 * Per-item extent used when no attached child gives a measurable span; at 1 the projected
	 * fling distance in pixels is taken directly as the step count.
	 */
	private static final float INVALID_DISTANCE = 1F;
	/**
	 * Cached helpers, one per axis, created lazily by getHorizontalHelper and getVerticalHelper.
	 */
	private OrientationHelper mHorizontalHelper;
	private OrientationHelper mVerticalHelper;

	public CenterSnapHelper() {}

	/**
	 * Returns null when there are no children. On a tie the earlier view is kept, because only a strictly
	 * smaller distance replaces the pick. Example: start padding 10 and space 200 put the center
	 * at 110, so a view at 90 that is 40 wide is at distance 0.
	 */
	public static View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper)
	{
		int childCount = layoutManager.getChildCount();
		if(childCount == 0)
		{
			return null;
		}
		View closest = null;
		int start = helper.getStartAfterPadding();
		int center = start + helper.getTotalSpace() / 2;
		// Starts at Integer.MAX_VALUE so the first child always becomes the initial pick.
		int minDistance = 0x7fffffff;
		for(int i = 0; i < childCount; i++)
		{
			View child = layoutManager.getChildAt(i);
			int childStart = helper.getDecoratedStart(child);
			// Child and container centers both use integer halving, so an odd width of 41 puts the
			// center 20 pixels in.
			int distance = Math.abs((childStart + helper.getDecoratedMeasurement(child) / 2) - center);
			if(distance < minDistance)
			{
				minDistance = distance;
				closest = child;
			}
		}

		return closest;
	}

	@Override
	public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView)
	{
		int out[] = new int[2];
		if(layoutManager.canScrollHorizontally())
		{
			OrientationHelper helper = getHorizontalHelper(layoutManager);
			int childStart = helper.getDecoratedStart(targetView);
			int childCenter = childStart + helper.getDecoratedMeasurement(targetView) / 2;
			int containerStart = helper.getStartAfterPadding();
			// Positive means the child center lies past the container center. Example: start
			// padding 0, space 200, child start 120 and width 40 give center 140, so out[0] is 40.
			out[0] = childCenter - (containerStart + helper.getTotalSpace() / 2);
		} else
		{
			out[0] = 0;
		}
		if(layoutManager.canScrollVertically())
		{
			OrientationHelper helper = getVerticalHelper(layoutManager);
			int childStart = helper.getDecoratedStart(targetView);
			int childCenter = childStart + helper.getDecoratedMeasurement(targetView) / 2;
			int containerStart = helper.getStartAfterPadding();
			out[1] = childCenter - (containerStart + helper.getTotalSpace() / 2);
		} else
		{
			out[1] = 0;
		}
		return out;
	}

	@Override
	public View findSnapView(RecyclerView.LayoutManager layoutManager)
	{
		// Vertical is checked first, so the vertical axis decides when both axes scroll.
		if(layoutManager.canScrollVertically())
		{
			return findCenterView(layoutManager, getVerticalHelper(layoutManager));
		}
		if(layoutManager.canScrollHorizontally())
		{
			return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
		} else
		{
			return null;
		}
	}

	/**
	 * Returns -1 when there is no RecyclerView.SmoothScroller.ScrollVectorProvider, the item count is 0, no center view or position exists,
	 * or the vector is null.
	 */
	@Override
	public final int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY)
	{
		if(!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider))
		{
			return -1;
		}
		int itemCount = layoutManager.getItemCount();
		if(itemCount == 0)
		{
			return -1;
		}
		View snapView = findSnapView(layoutManager);
		if(snapView == null)
		{
			return -1;
		}
		int snapPosition = layoutManager.getPosition(snapView);
		if(snapPosition == -1)
		{
			return -1;
		}
		RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider = (RecyclerView.SmoothScroller.ScrollVectorProvider)layoutManager;
		// The vector toward the last item tells which way positions grow; a negative component
		// flips the step sign so steps follow positions rather than pixels.
		PointF vector = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
		if(vector == null)
		{
			return -1;
		}
		int deltaJump = 0;
		if(layoutManager.canScrollHorizontally())
		{
			deltaJump = distanceToSnap(layoutManager, getHorizontalHelper(layoutManager), velocityX, 0);
			if(vector.x < 0.0F)
			{
				deltaJump = -deltaJump;
			}
		}
		int vDeltaJump = 0;
		if(layoutManager.canScrollVertically())
		{
			vDeltaJump = distanceToSnap(layoutManager, getVerticalHelper(layoutManager), 0, velocityY);
			if(vector.y < 0.0F)
			{
				vDeltaJump = -vDeltaJump;
			}
		}
		// When both axes scroll, the vertical step count replaces the horizontal one, matching
		// findSnapView's choice of axis.
		if(layoutManager.canScrollVertically())
		{
			deltaJump = vDeltaJump;
		}
		// A fling too weak to cover one item gives no target.
		if(deltaJump == 0)
		{
			return -1;
		}
		// The result is clamped to 0..itemCount-1. Example: position 5 plus 3 steps with 7 items gives
		// 8, which is returned as 6.
		int targetPosition = snapPosition + deltaJump;
		if(targetPosition < 0)
		{
			targetPosition = 0;
		}
		if(targetPosition >= itemCount)
		{
			targetPosition = itemCount - 1;
		}
		return targetPosition;
	}

	public final int distanceToSnap(RecyclerView.LayoutManager layoutManager, OrientationHelper helper, int velocityX, int velocityY)
	{
		// SnapHelper's estimate of how far the fling would travel, in pixels, for x and y.
		int distances[] = calculateScrollDistance(velocityX, velocityY);
		float distancePerChild = INVALID_DISTANCE;
		int childCount = layoutManager.getChildCount();
		if(childCount != 0)
		{
			View minPosView = null;
			View maxPosView = null;
			// The sentinels Integer.MIN_VALUE and Integer.MAX_VALUE let the first positioned child
			// set both bounds.
			int maxPos = 0x80000000;
			int minPos = 0x7fffffff;
			for(int i = 0; i < childCount; i++)
			{
				View child = layoutManager.getChildAt(i);
				int position = layoutManager.getPosition(child);
				// Children with no adapter position are left out of the span.
				if(position != -1)
				{
					if(position < minPos)
					{
						minPos = position;
						minPosView = child;
					}
					if(position > maxPos)
					{
						maxPos = position;
						maxPosView = child;
					}
				}
			}

			if(minPosView != null && maxPosView != null)
			{
				// Average extent of one item across the attached children
				int start = Math.min(helper.getDecoratedStart(minPosView), helper.getDecoratedStart(maxPosView));
				int size = Math.max(helper.getDecoratedEnd(minPosView), helper.getDecoratedEnd(maxPosView)) - start;
				if(size != 0)
				{
					// Example: lowest position 4 starting at 0 and highest position 7 ending at
					// 400 give 400 / 4 = 100 pixels per item.
					distancePerChild = (1.0F * size) / ((maxPos - minPos) + 1);
				}
			}
		}
		if(distancePerChild <= 0.0F)
		{
			return 0;
		}
		int distance;
		// The axis with the larger magnitude wins, and a tie takes y. Example: distances (350, 20)
		// with 100 per item give Math.round(3.5) = 4 steps.
		if(Math.abs(distances[0]) > Math.abs(distances[1]))
		{
			distance = distances[0];
		} else
		{
			distance = distances[1];
		}
		return Math.round(distance / distancePerChild);
	}

	public final OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager)
	{
		// The helper is rebuilt whenever a different layout manager is passed, so measurements never use a
		// stale one.
		if(mHorizontalHelper == null || mHorizontalHelper.getLayoutManager() != layoutManager)
		{
			mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
		}
		return mHorizontalHelper;
	}

	public final OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager)
	{
		if(mVerticalHelper == null || mVerticalHelper.getLayoutManager() != layoutManager)
		{
			mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
		}
		return mVerticalHelper;
	}
}
