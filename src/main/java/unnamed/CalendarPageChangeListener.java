/*
 * Page-change callback for a ViewPager2 that makes the calendar activity refresh whenever a page
 * is selected; the selected position is not passed on.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.welvilin.resalaty.CalendarActivity;

public final class CalendarPageChangeListener extends ViewPager2.OnPageChangeCallback {
    final CalendarActivity activity;

    public CalendarPageChangeListener(CalendarActivity calendarActivity) {
        this.activity = calendarActivity;
    }

    @Override
    public final void onPageSelected(int position) {
        CalendarActivity calendarActivity = this.activity;
        int mode = CalendarActivity.mode;
        calendarActivity.refreshCalendar();
    }
}
