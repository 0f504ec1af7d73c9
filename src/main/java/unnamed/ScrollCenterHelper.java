package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal list so the item nearest the middle settles centred; snapping scrolls with
 * CenterSmoothScroller2's timing. Attached once per list (kept in the list's tag).
 */
public final class ScrollCenterHelper extends LinearSnapHelper {
    private RecyclerView recyclerView;

    public ScrollCenterHelper() {
    }

    public final void attach(RecyclerView rv) {
        this.recyclerView = rv;
        attachToRecyclerView(rv);
    }

    /** Adapter position of the item now centred, or 0 when nothing is laid out. */
    public final int getCurrentPosition() {
        RecyclerView rv = this.recyclerView;
        RecyclerView.LayoutManager lm = rv != null ? rv.getLayoutManager() : null;
        if (lm == null) return 0;
        View snap = findSnapView(lm);
        if (snap == null) return 0;
        int position = lm.getPosition(snap);
        return position >= 0 ? position : 0;
    }

    /** How far targetView is from its centred place, as {dx, dy}. */
    public final int[] calculateDistanceToTarget(RecyclerView.LayoutManager layoutManager, View targetView) {
        return calculateDistanceToFinalSnap(layoutManager, targetView);
    }

    @Override
    protected RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) || recyclerView == null) {
            return null;
        }
        return new CenterSmoothScroller2(this, layoutManager, recyclerView.getContext());
    }
}
