/*
 * Drives RecyclerView snapping one item at a time, keeping the last settled item index in
 * currentPos. The idle scroll listener writes currentPos from the view super.e picks once
 * scrolling stops. e and f read it to choose the snap view and the fling target, and fall back to
 * super.e when it is -1 or yields no view. getNextPosition turns a direction into the neighbouring
 * index, clamped between 0 and G() minus 1, and both e and f use it.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class CenterSnapHelper2 extends androidx.recyclerview.widget.i {
    private RecyclerView attachedRv;
    /**
     * -1 means no settled position is known yet; e and f then defer to the base class's choice.
     */
    private int currentPos;
    private final IdleScrollListener idleWatcher = new IdleScrollListener();
    /**
     * Cached helper and the layout manager it was built for. e replaces both together whenever a
     * different layout manager is passed in.
     */
    private AxisHelper orientationHelper;
    private androidx.recyclerview.widget.RecyclerView.LayoutManager orientationHelperLm;

    public CenterSnapHelper2() {
        this.currentPos = -1;
    }

    /**
     * Static writer the inner listener uses to set currentPos on its outer helper.
     */
    public static final void setCurrentPos(CenterSnapHelper2 helper, int position) {
        helper.currentPos = position;
    }

    @Override
    public final androidx.recyclerview.widget.r d(androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager) {
        // Returns null unless the layout manager implements PointProvider and attachedRv is set;
        // otherwise it returns a new CenterSmoothScroller3 bound to this helper and to the view's
        // context.
        if (!(layoutManager instanceof PointProvider)) {
            return null;
        }
        RecyclerView recyclerView = this.attachedRv;
        if (recyclerView != null) {
            return new CenterSmoothScroller3(recyclerView, this, recyclerView.getContext());
        }
        return null;
    }

    @Override
    public final View e(androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager) {
        View childAt;
        LinearLayoutManager linearLayoutManager = null;
        if (layoutManager instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) layoutManager;
        }
        if (linearLayoutManager == null) {
            return super.e(layoutManager);
        }
        // A known currentPos is tried first; if r gives no view for it, the base class choice is
        // used instead.
        int position = this.currentPos;
        if (position != -1) {
            childAt = linearLayoutManager.r(position);
        } else {
            childAt = null;
        }
        if (childAt == null) {
            return super.e(layoutManager);
        }
        AxisHelper helper = this.orientationHelper;
        if (helper == null || this.orientationHelperLm != linearLayoutManager) {
            helper = new OrientedAxisHelper(linearLayoutManager, 0);
            this.orientationHelper = helper;
            this.orientationHelperLm = linearLayoutManager;
        }
        int size = helper.getDecoratedMeasurement(childAt);
        // A non-positive measurement returns the current view at once, because the off-centre
        // ratio below divides by size.
        if (size <= 0) {
            return childAt;
        }
        AxisHelper helper2 = this.orientationHelper;
        if (helper2 == null || this.orientationHelperLm != linearLayoutManager) {
            helper2 = new OrientedAxisHelper(linearLayoutManager, 0);
            this.orientationHelper = helper2;
            this.orientationHelperLm = linearLayoutManager;
        }
        // Example: start 0, total space 1000, size 200, decorated start 300 gives centre 400 and
        // offset -100; 100/200 = 0.5 exceeds 0.4, so the neighbour is tried. With decorated start
        // 460, the offset is 60 and the ratio 0.3, so childAt is kept.
        int center = helper2.getDecoratedStart(childAt) + (helper2.getDecoratedMeasurement(childAt) / 2);
        int start = helper2.getStartAfterPadding();
        int offset = center - (start + (helper2.getTotalSpace() / 2));
        // Move on to the neighbour once the current item is more than 40% off centre
        if (!((float) Math.abs(offset) / size <= 0.4f)) {
            // offset < 0 means the item's centre lies before the area's centre, and that is passed
            // as forward. If r gives no view for the neighbour, the current item is kept.
            View next = linearLayoutManager.r(getNextPosition(linearLayoutManager, this.currentPos, offset < 0));
            if (next != null) {
                return next;
            }
        }
        return childAt;
    }

    @Override
    public final int f(androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        LinearLayoutManager linearLayoutManager = null;
        if (layoutManager instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) layoutManager;
        }
        // -1 tells the caller there is no target: the manager is not a LinearLayoutManager, or G()
        // returns 0.
        if (linearLayoutManager == null || linearLayoutManager.G() == 0) {
            return -1;
        }
        int position = this.currentPos;
        if (position == -1) {
            View snapView = super.e(linearLayoutManager);
            if (snapView == null) {
                return -1;
            }
            position = androidx.recyclerview.widget.RecyclerView.LayoutManager.M(snapView);
        }
        // Only the sign of velocityX picks the direction; velocityY is not read. A fling always
        // moves at most one position from the current one.
        return getNextPosition(linearLayoutManager, position, velocityX > 0);
    }

    public static int getNextPosition(LinearLayoutManager linearLayoutManager, int position, boolean forward) {
        int orientation = linearLayoutManager.H();
        boolean increment = false;
        // The step is +1 when forward differs from (orientation == 1), and -1 otherwise. So
        // forward with orientation 0 steps up, while forward with orientation 1 steps down.
        if (!forward ? orientation == 1 : orientation != 1) {
            increment = true;
        }
        // Clamping keeps the result in range. Example: G() is 5, position 4, step +1 gives 5,
        // clamped to 4. With G() at 0 the upper bound stays 0.
        return RangeUtils.clamp(increment ? position + 1 : position - 1, 0, Math.max(0, linearLayoutManager.G() - 1));
    }

    @Override
    public final void a(RecyclerView recyclerView) {
        throw null;
    }

    private final class IdleScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            View snapView;
            // 0 is RecyclerView.SCROLL_STATE_IDLE. Dragging and settling states leave currentPos
            // unchanged, as does a null base-class view.
            if (newState == 0) {
                androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null || (snapView = CenterSnapHelper2.super.e(layoutManager)) == null) {
                    return;
                }
                CenterSnapHelper2.setCurrentPos(CenterSnapHelper2.this, androidx.recyclerview.widget.RecyclerView.LayoutManager.M(snapView));
            }
        }
    }
}
