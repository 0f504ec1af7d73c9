/*
 * Scroll listener that, on each scroll, recomputes a FastScroller's scrollbar visibility and thumb
 * geometry from the RecyclerView's offsets and ranges. It writes straight into the scroller's
 * fields. When neither bar is needed it moves the state to 0; when a bar is needed and the state
 * is 0 or 1, it moves it to 1.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class FastScrollerScrollListener extends RecyclerView.OnScrollListener {
    public final FastScroller fastScroller;

    public FastScrollerScrollListener(FastScroller fastScoller2) {
        this.fastScroller = fastScoller2;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int scrollX = recyclerView.computeHorizontalScrollOffset();
        int scrollY = recyclerView.computeVerticalScrollOffset();
        FastScroller fastScroller2 = this.fastScroller;
        final int minScrollRange = fastScroller2.minScrollRange;
        final int rangeY = fastScroller2.recyclerView.computeVerticalScrollRange();
        final int scrollBarH = fastScroller2.viewHeight;
        // A bar is needed only when the content is longer than the view and the view is at least
        // minScrollRange long; for example, range 2000, height 800 and min 48 give true.
        fastScroller2.needVerticalScrollbar = rangeY - scrollBarH > 0 && scrollBarH >= minScrollRange;
        final int rangeX = fastScroller2.recyclerView.computeHorizontalScrollRange();
        final int scrollBarW = fastScroller2.viewWidth;
        fastScroller2.needHorizontalScrollbar = rangeX - scrollBarW > 0 && scrollBarW >= minScrollRange;
        final boolean isVertical = fastScroller2.needVerticalScrollbar;
        if (!isVertical && !fastScroller2.needHorizontalScrollbar) {
            if (fastScroller2.state == 0) {
                return;
            }
            fastScroller2.setState(0);
            return;
        }
        if (isVertical) {
            float value = (float) scrollBarH;
            // Maps the centre of the visible window into the bar: offset 600, height 800 and range
            // 2000 give (600+400)*800/2000 = 400.
            fastScroller2.verticalThumbCenterY = (int) ((((float) scrollY) + (value / 2.0f)) * value / ((float) rangeY));
            // Thumb length is the view length squared over the range, capped at the view length:
            // 800*800/2000 = 320.
            fastScroller2.verticalThumbHeight = Math.min(scrollBarH, (scrollBarH * scrollBarH) / rangeY);
        }
        if (fastScroller2.needHorizontalScrollbar) {
            float value = (float) scrollBarW;
            fastScroller2.horizontalThumbCenterX = (int) ((((float) scrollX) + (value / 2.0f)) * value / ((float) rangeX));
            fastScroller2.horizontalThumbWidth = Math.min(scrollBarW, (scrollBarW * scrollBarW) / rangeX);
        }
        int i = fastScroller2.state;
        // States other than 0 and 1 are left unchanged by scrolling.
        if (i == 0 || i == 1) {
            fastScroller2.setState(1);
        }
    }
}
