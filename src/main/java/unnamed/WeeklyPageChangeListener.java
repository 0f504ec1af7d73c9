/*
 * Reacts to ViewPager2 page changes for a CalendarFragment by reloading its week data and then
 * refreshing its week view, but only while the fragment's view mode is "weekly".
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.welvilin.resalaty.CalendarFragment;
import kotlin.jvm.internal.Intrinsics;

public final class WeeklyPageChangeListener extends ViewPager2.OnPageChangeCallback {
    final CalendarFragment calendarFragment;

        public WeeklyPageChangeListener(CalendarFragment calendarFragment) {
            this.calendarFragment = calendarFragment;
        }

    @Override
    public final void onPageSelected(int i) {
        // areEqual is null-safe, so a null view mode also returns early.
        if (!Intrinsics.areEqual(CalendarFragment.getViewMode(this.calendarFragment), "weekly")) {
            return;
        }
        this.calendarFragment.reloadWeekData();
        this.calendarFragment.refreshWeekView();
    }
}
