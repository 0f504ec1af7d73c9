package unnamed;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Snaps to the view whose decorated center lies nearest the center of the padded area.
 */
public class CenterSnapHelper extends SnapHelper {

	private static final float INVALID_DISTANCE = 1F;
	private OrientationHelper mHorizontalHelper;
	private OrientationHelper mVerticalHelper;

	public CenterSnapHelper() {}

	/**
	 * Returns null when there are no children. On a tie the earlier view is kept, because only a strictly
	 * smaller distance replaces the pick. Example: start padding 10 and space 200 put the center
	 * at 110, so a view at 90 that is 40 wide is at distance 0.
	 */
	public static View findCenterView(RecyclerView.LayoutManager n1, OrientationHelper helper)
	{
		int j = n1.getChildCount();
		if(j == 0)
		{
			return null;
		}
		View view = null;
		int i = helper.getStartAfterPadding();
		int k = i + helper.getTotalSpace() / 2;
		int l = 0x7fffffff;
		for(int i1 = 0; i1 < j; i1++)
		{
			View view1 = n1.getChildAt(i1);
			int j1 = helper.getDecoratedStart(view1);
			int k1 = Math.abs((j1 + helper.getDecoratedMeasurement(view1) / 2) - k);
			if(k1 < l)
			{
				l = k1;
				view = view1;
			}
		}

		return view;
	}

	@Override
	public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager n1, View view)
	{
		// Each entry is the view center minus the container center, so a positive value means the
		// view is past the center. Example: space 300 from 0 and a view at 200 that is 100 wide
		// give 250 - 150 = 50. An axis that is not enabled stays 0.
		int ai[] = new int[2];
		if(n1.canScrollHorizontally())
		{
			OrientationHelper u1 = getHorizontalHelper(n1);
			int i = u1.getDecoratedStart(view);
			int k = i + u1.getDecoratedMeasurement(view) / 2;
			int l = u1.getStartAfterPadding();
			ai[0] = k - (l + u1.getTotalSpace() / 2);
		} else
		{
			ai[0] = 0;
		}
		if(n1.canScrollVertically())
		{
			OrientationHelper u2 = getVerticalHelper(n1);
			int j = u2.getDecoratedStart(view);
			int i1 = j + u2.getDecoratedMeasurement(view) / 2;
			int j1 = u2.getStartAfterPadding();
			ai[1] = i1 - (j1 + u2.getTotalSpace() / 2);
		} else
		{
			ai[1] = 0;
		}
		return ai;
	}

	@Override
	public View findSnapView(RecyclerView.LayoutManager n1)
	{
		// Vertical is checked first, so the vertical axis decides when both axes scroll.
		if(n1.canScrollVertically())
		{
			return findCenterView(n1, getVerticalHelper(n1));
		}
		if(n1.canScrollHorizontally())
		{
			return findCenterView(n1, getHorizontalHelper(n1));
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
	public final int findTargetSnapPosition(RecyclerView.LayoutManager n1, int i, int j)
	{
		if(!(n1 instanceof RecyclerView.SmoothScroller.ScrollVectorProvider))
		{
			return -1;
		}
		int k = n1.getItemCount();
		if(k == 0)
		{
			return -1;
		}
		View view = findSnapView(n1);
		if(view == null)
		{
			return -1;
		}
		int l = n1.getPosition(view);
		if(l == -1)
		{
			return -1;
		}
		RecyclerView.SmoothScroller.ScrollVectorProvider source = (RecyclerView.SmoothScroller.ScrollVectorProvider)n1;
		PointF pointf = source.computeScrollVectorForPosition(k - 1);
		if(pointf == null)
		{
			return -1;
		}
		int i1 = 0;
		if(n1.canScrollHorizontally())
		{
			i1 = distanceToSnap(n1, getHorizontalHelper(n1), i, 0);
			if(pointf.x < 0.0F)
			{
				i1 = -i1;
			}
		}
		int j1 = 0;
		if(n1.canScrollVertically())
		{
			j1 = distanceToSnap(n1, getVerticalHelper(n1), 0, j);
			if(pointf.y < 0.0F)
			{
				j1 = -j1;
			}
		}
		// When vertical is enabled, its count replaces the horizontal one.
		if(n1.canScrollVertically())
		{
			i1 = j1;
		}
		if(i1 == 0)
		{
			return -1;
		}
		// The result is clamped to 0..itemCount-1. Example: position 5 plus 3 steps with 7 items gives
		// 8, which is returned as 6.
		int k1 = l + i1;
		if(k1 < 0)
		{
			k1 = 0;
		}
		if(k1 >= k)
		{
			k1 = k - 1;
		}
		return k1;
	}

	public final int distanceToSnap(RecyclerView.LayoutManager n1, OrientationHelper u1, int i, int j)
	{
		int ai[] = calculateScrollDistance(i, j);
		// This stays 1 when there are no children or the span is 0, so the raw distance is rounded
		// as is.
		float f = INVALID_DISTANCE;
		int k = n1.getChildCount();
		if(k != 0)
		{
			View view = null;
			View view1 = null;
			int i1 = 0x80000000;
			int j1 = 0x7fffffff;
			for(int k1 = 0; k1 < k; k1++)
			{
				View view2 = n1.getChildAt(k1);
				int l1 = n1.getPosition(view2);
				if(l1 != -1)
				{
					if(l1 < j1)
					{
						j1 = l1;
						view = view2;
					}
					if(l1 > i1)
					{
						i1 = l1;
						view1 = view2;
					}
				}
			}

			if(view != null && view1 != null)
			{
				// Average extent of one item across the attached children
				int l = Math.min(u1.getDecoratedStart(view), u1.getDecoratedStart(view1));
				int i2 = Math.max(u1.getDecoratedEnd(view), u1.getDecoratedEnd(view1)) - l;
				if(i2 != 0)
				{
					// Example: positions 4 to 8 spanning 500 px give 100 per item, and a distance
					// of 350 rounds up to 4.
					f = (1.0F * i2) / ((i1 - j1) + 1);
				}
			}
		}
		if(f <= 0.0F)
		{
			return 0;
		}
		int j2;
		if(Math.abs(ai[0]) > Math.abs(ai[1]))
		{
			j2 = ai[0];
		} else
		{
			j2 = ai[1];
		}
		return Math.round(j2 / f);
	}

	public final OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager n1)
	{
		// The helper is rebuilt whenever a different layout manager is passed, so measurements never use a
		// stale one.
		if(mHorizontalHelper == null || mHorizontalHelper.getLayoutManager() != n1)
		{
			mHorizontalHelper = OrientationHelper.createHorizontalHelper(n1);
		}
		return mHorizontalHelper;
	}

	public final OrientationHelper getVerticalHelper(RecyclerView.LayoutManager n1)
	{
		if(mVerticalHelper == null || mVerticalHelper.getLayoutManager() != n1)
		{
			mVerticalHelper = OrientationHelper.createVerticalHelper(n1);
		}
		return mVerticalHelper;
	}
}
