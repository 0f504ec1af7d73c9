/*
 * Joins several media timelines into one by offsetting indices. The constructor records each
 * child's first global window and period index and caches the totals. Every lookup maps a global
 * index to its child with childOf, asks that child using the local index, then shifts the indices
 * in the answer back to global ones. Period uids wrap the child's own uid in a Pair with the child
 * index, and getIndexOfPeriod unwraps them the same way.
 */
package unnamed;

import android.util.Pair;

import androidx.media3.common.Timeline;

/**
 * The player's playlist timeline: its child timelines (one per playlist item) laid end to end.
 * Window and period indices run on across children; a period's uid is (child index, the child's
 * period uid).
 */
public final class CompositeTimeline extends Timeline {
    public final Timeline[] childTimelines;
    /**
     * firstWindowIndices[i] is the global index of child i's first window; for children with 2, 0
     * and 3 windows it holds 0, 2, 2.
     */
    private final int[] firstWindowIndices;
    private final int[] firstPeriodIndices;
    private final int windowCount;
    private final int periodCount;

    public CompositeTimeline(Timeline[] childTimelines) {
        this.childTimelines = childTimelines;
        this.firstWindowIndices = new int[childTimelines.length];
        this.firstPeriodIndices = new int[childTimelines.length];
        int windows = 0;
        int periods = 0;
        for (int i = 0; i < childTimelines.length; i++) {
            this.firstWindowIndices[i] = windows;
            this.firstPeriodIndices[i] = periods;
            windows += childTimelines[i].getWindowCount();
            periods += childTimelines[i].getPeriodCount();
        }
        this.windowCount = windows;
        this.periodCount = periods;
    }

    /**
     * Linear scan for the last child whose first index is at most index. With first indices 0, 2,
     * 2 and index 2, it steps past child 1 (empty) to child 2, so empty children are skipped; an
     * index beyond the total lands on the last child.
     */
    private static int childOf(int[] firstIndices, int index) {
        int child = 0;
        while (child + 1 < firstIndices.length && firstIndices[child + 1] <= index) {
            child++;
        }
        return child;
    }

    @Override
    public int getWindowCount() {
        return this.windowCount;
    }

    @Override
    public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        int child = childOf(this.firstWindowIndices, windowIndex);
        this.childTimelines[child].getWindow(windowIndex - this.firstWindowIndices[child], window, defaultPositionProjectionUs);
        // The child numbers its periods from 0, so the window's period range is moved by the
        // child's period offset to make it global.
        window.firstPeriodIndex += this.firstPeriodIndices[child];
        window.lastPeriodIndex += this.firstPeriodIndices[child];
        return window;
    }

    @Override
    public int getPeriodCount() {
        return this.periodCount;
    }

    @Override
    public Period getPeriod(int periodIndex, Period period, boolean setIds) {
        int child = childOf(this.firstPeriodIndices, periodIndex);
        this.childTimelines[child].getPeriod(periodIndex - this.firstPeriodIndices[child], period, setIds);
        // The same shift for the other direction: the period's window index becomes global.
        period.windowIndex += this.firstWindowIndices[child];
        if (setIds) {
            period.uid = Pair.create(child, period.uid);
        }
        return period;
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        // A uid that is not shaped as (Integer, child uid) was not built here and reads as unset
        // (-1).
        if (!(uid instanceof Pair) || !(((Pair) uid).first instanceof Integer)) {
            return C_INDEX_UNSET;
        }
        int child = (Integer) ((Pair) uid).first;
        if (child < 0 || child >= this.childTimelines.length) {
            return C_INDEX_UNSET;
        }
        int index = this.childTimelines[child].getIndexOfPeriod(((Pair) uid).second);
        // An unset answer from the child is passed on without an offset; otherwise, for example,
        // local period 1 in a child whose offset is 5 gives 6.
        return index == C_INDEX_UNSET ? C_INDEX_UNSET : this.firstPeriodIndices[child] + index;
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        int child = childOf(this.firstPeriodIndices, periodIndex);
        return Pair.create(child, this.childTimelines[child].getUidOfPeriod(periodIndex - this.firstPeriodIndices[child]));
    }

    private static final int C_INDEX_UNSET = -1;
}
