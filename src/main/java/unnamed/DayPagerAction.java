/*
 * Wraps one CalendarFragment action in a Runnable, chosen by actionId: 0 scrolls to today, 1
 * returns to the overview, and any other value calls g() on the fragment's day pager.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.welvilin.resalaty.CalendarFragment;

public final class DayPagerAction implements Runnable {
    public final int actionId;
    public final CalendarFragment fragment;

    public DayPagerAction(CalendarFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                CalendarFragment.onViewCreated$scrollToToday(fragment);
                return;
            case 1:
                CalendarFragment.clientBackToOverview(fragment);
                return;
            // Every id other than 0 or 1 ends up here, negative ones included.
            default:
                ViewPager2 dayPager = CalendarFragment.getDayPager(fragment);
                dayPager.g();
                return;
        }
    }
}
