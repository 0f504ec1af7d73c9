/*
 * Serves windows and periods from two fixed lists and steps through windows either in list order
 * or in a given shuffle order. The constructor builds inverseShuffle so that moving to the next or
 * previous shuffled window takes one array lookup, and a, c, e and k all rely on that pair of
 * arrays. m and f fill the caller's object from the stored entries instead of returning the stored
 * ones.
 */
package unnamed;

/**
 * A timeline over fixed lists of windows and periods that, in shuffle mode, visits the windows in
 * the given shuffle order.
 */
public final class ShuffledTimeline extends xq5 {

    public final x32 periods;
    public final x32 windows;
    public final int[] inverseShuffle;
    public final int[] shuffleOrder;

    public ShuffledTimeline(qp4 windows, qp4 periods, int[] shuffleOrder) {
        // windows.m must equal the shuffle length, so each window has one shuffle slot.
        p62.f(windows.m == shuffleOrder.length);
        this.windows = windows;
        this.periods = periods;
        this.shuffleOrder = shuffleOrder;
        inverseShuffle = new int[shuffleOrder.length];
        for (int i = 0; i < shuffleOrder.length; i++) {
            // Maps window index to shuffle position: order [2, 0, 1] gives inverse [1, 2, 0].
            inverseShuffle[shuffleOrder[i]] = i;
        }
    }

    @Override
    public int a(boolean shuffleModeEnabled) {
        if (p()) {
            return -1;
        }
        // Shuffled, the first window is whichever index shuffleOrder[0] holds.
        return shuffleModeEnabled ? shuffleOrder[0] : 0;
    }

    @Override
    public int h() {
        return periods.size();
    }

    @Override
    public int o() {
        return windows.size();
    }

    @Override
    public wq5 m(int index, wq5 windowDefaultReturnValue, long defaultPositionProjectionUs) {
        wq5 holder = (wq5) windows.get(index);
        // Fills the caller's object from the stored window instead of returning the stored one; i
        // is set separately after the call.
        windowDefaultReturnValue.b(holder.a, holder.b, holder.c, holder.d, holder.e, holder.f, holder.g, holder.h, holder.j, holder.k, holder.l, holder.m, holder.n);
        windowDefaultReturnValue.i = holder.i;
        return windowDefaultReturnValue;
    }

    @Override
    public int c(boolean shuffleModeEnabled) {
        if (p()) {
            return -1;
        }
        return shuffleModeEnabled ? shuffleOrder[windows.size() - 1] : windows.size() - 1;
    }

    @Override
    public int e(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        // Mode 1 stays on the same window; mode 2 wraps around at the end.
        if (repeatMode == 1) {
            return windowIndex;
        }
        // At the last window, any repeat mode other than 2 ends with -1.
        if (windowIndex == c(shuffleModeEnabled)) {
            return repeatMode == 2
                    ? a(shuffleModeEnabled)
                    : -1;
        }
        // With order [2, 0, 1], window 0 sits at position 1, so the next one is shuffleOrder[2] =
        // 1.
        return shuffleModeEnabled ? shuffleOrder[inverseShuffle[windowIndex] + 1] : windowIndex + 1;
    }

    @Override
    public int k(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (repeatMode == 1) {
            return windowIndex;
        }
        if (windowIndex == a(shuffleModeEnabled)) {
            return repeatMode == 2
                    ? c(shuffleModeEnabled)
                    : -1;
        }
        // Mirror of e: with order [2, 0, 1], window 1 sits at position 2, so the previous one is
        // shuffleOrder[1] = 0.
        return shuffleModeEnabled ? shuffleOrder[inverseShuffle[windowIndex] - 1] : windowIndex - 1;
    }

    @Override
    public uq5 f(int periodIndex, uq5 period, boolean setIds) {
        uq5 holder = (uq5) periods.get(periodIndex);
        period.i(holder.a, holder.b, holder.c, holder.d, holder.e, holder.g, holder.f);
        return period;
    }

    @Override
    public int b(Object type) {
        // Lookup by object and l both throw, so only index-based access works on this timeline.
        throw new UnsupportedOperationException();
    }

    @Override
    public Object l(int periodIndex) {
        throw new UnsupportedOperationException();
    }

}
