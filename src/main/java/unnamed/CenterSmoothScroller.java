/*
 * Smooth scroller for a RecyclerView that brings the target item to the middle of the visible area
 * instead of to an edge.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class CenterSmoothScroller extends LinearSmoothScroller {
	@Override
	public final int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPref) {
		// Center the target view in the RecyclerView
		int centerY = (boxEnd - boxStart) / 2 + boxStart;
		int childCenterY = (viewEnd - viewStart) / 2 + viewStart;
		// Example: a box from 0 to 1000 and a view from 100 to 300 give centers 500 and 200, so
		// the view moves by 300.
		return centerY - childCenterY;
	}

	@Override
	public final int r() {
		return 0;
	}

	public CenterSmoothScroller(Context context) {
		super(context);
	}
}
