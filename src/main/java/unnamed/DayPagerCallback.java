/*
 * Reacts to the calendar fragment's day ViewPager2. When a page is selected while the pager is
 * idle, it stores the new index; in daily mode every selection also refreshes the header and
 * schedule. When scrolling settles, it compares the current item with the stored day index and
 * stores the new one. If the move was one to three days, it animates the week-strip highlight
 * sliding from its old slot back to centre slot 3. The settle path relies on onPageSelected
 * leaving the stored index untouched during a scroll, so the offset can still be computed.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.welvilin.resalaty.CalendarFragment;
import com.welvilin.resalaty.DayStripAdapter;

public final class DayPagerCallback extends ViewPager2.OnPageChangeCallback {
    final CalendarFragment calendarFragment;
    final RecyclerView dayRv;

    public DayPagerCallback(CalendarFragment calendarFragment, RecyclerView recyclerView) {
        this.calendarFragment = calendarFragment;
        this.dayRv = recyclerView;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        // Only state 0, idle, is handled, which is after a swipe or fling has settled.
        if (i == 0) {
            RecyclerView.LayoutManager layoutManager = null;
            ViewPager2 viewPager2 = CalendarFragment.getDayPager(this.calendarFragment);
            if (viewPager2 == null) {
                Objects2.throwUninitializedPropertyAccessException("dayPager");
                throw null;
            }
            int currentItem2 = viewPager2.getCurrentItem();
            // Returns when the page did not change, for example a drag released back onto the same
            // day.
            if (currentItem2 == CalendarFragment.getCurrentDayIndex(this.calendarFragment)) {
                return;
            }
            // Signed day offset, positive when the pager moved forward; moving from 10 to 12 gives
            // 2. The stored index is updated next, before any animation.
            int currentDayIndex = currentItem2 - CalendarFragment.getCurrentDayIndex(this.calendarFragment);
            CalendarFragment.setCurrentDayIndex(this.calendarFragment, currentItem2);
            ViewPager2 viewPager22 = CalendarFragment.getDayPager(this.calendarFragment);
            if (viewPager22 == null) {
                Objects2.throwUninitializedPropertyAccessException("dayPager");
                throw null;
            }
            viewPager22.g();
            RecyclerView recyclerView2 = this.dayRv;
            if (recyclerView2 != null) {
                layoutManager = recyclerView2.getLayoutManager();
            }
            View vR = layoutManager != null ? layoutManager.r(currentItem2) : null;
            if (vR != null) {
                DayStripAdapter dayAdapter = CalendarFragment.getDayAdapter(this.calendarFragment);
                if (dayAdapter == null) {
                    Objects2.throwUninitializedPropertyAccessException("dayAdapter");
                    throw null;
                }
                // The strip is found by its view tag, and the highlight row is expected to be its
                // first child.
                ViewGroup weekStrip = (ViewGroup) vR.findViewWithTag("day_week_strip");
                View child = weekStrip != null ? weekStrip.getChildAt(0) : null;
                HighlightLayout hlInner = child instanceof HighlightLayout ? (HighlightLayout) child : null;
                // Animates only for offsets of 1 to 3 and a row with at least seven day cells.
                if (hlInner != null && currentDayIndex != 0 && Math.abs(currentDayIndex) <= 3 && hlInner.getChildCount() >= 7) {
                    // Slot width is the signed distance between the left edges of the first two
                    // cells, so its sign follows the cells' layout direction; a zero width aborts.
                    float left = hlInner.getChildAt(0).getLeft() - hlInner.getChildAt(1).getLeft();
                    if (left == 0.0f) {
                        return;
                    }
                    hlInner.animate().cancel();
                    float f = currentDayIndex;
                    // Shifts the row by offset times slot width; an offset of 2 with a slot width
                    // of -40 gives translationX 80.
                    hlInner.setTranslationX((-f) * left);
                    // The previous day's slot is 3 minus the offset: an offset of 2 gives slot 1,
                    // and an offset of -3 gives slot 6.
                    int i2 = 3 - currentDayIndex;
                    float f2 = i2;
                    hlInner.setHlSlot(f2);
                    DayStripAdapter.highlightSelectedDay(hlInner, i2);
                    // slide the highlight from its old slot back to the centre slot (3)
                    ValueAnimator animator = ValueAnimator.ofFloat(f2, 3.0f);
                    // Duration grows 60 ms for each extra day: 200 ms for one day, 260 for two,
                    // 320 for three.
                    animator.setDuration(((long) (Math.abs(f) - 1)) * 60 + 200);
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.addUpdateListener(new ProgressUpdater(hlInner, dayAdapter));
                    animator.addListener(new HighlightEndListener(hlInner, dayAdapter));
                    animator.start();
                }
            }
        }
    }

    @Override
    public final void onPageSelected(int i) {
        ViewPager2 viewPager2 = CalendarFragment.getDayPager(this.calendarFragment);
        if (viewPager2 == null) {
            Objects2.throwUninitializedPropertyAccessException("dayPager");
            throw null;
        }
        // The index is stored here only when the pager is idle; selections during a scroll are
        // left to onPageScrollStateChanged.
        if (viewPager2.getScrollState() == 0) {
            CalendarFragment.setCurrentDayIndex(this.calendarFragment, i);
            ViewPager2 viewPager22 = CalendarFragment.getDayPager(this.calendarFragment);
            if (viewPager22 == null) {
                Objects2.throwUninitializedPropertyAccessException("dayPager");
                throw null;
            }
            viewPager22.post(new DayPagerAction(this.calendarFragment, 2));
        }
        // The daily-mode refresh runs on every selection, whatever the scroll state.
        if (Objects2.areEqual(CalendarFragment.getViewMode(this.calendarFragment), "daily")) {
            this.calendarFragment.updateHeader();
            this.calendarFragment.refreshSchedule();
        }
    }
}
