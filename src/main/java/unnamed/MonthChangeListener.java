/*
 * Keeps a calendar fragment in step with its month pager. On each page selection it formats that
 * position's month with the fragment's month format and writes it into the month label. It then
 * refreshes the daily list, loads the month for the position and refreshes the month view, in that
 * order.
 */
package unnamed;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.welvilin.resalaty.CalendarAdapter;
import com.welvilin.resalaty.CalendarFragment;

import java.text.DateFormat;
import kotlin.jvm.internal.Intrinsics;

public final class MonthChangeListener extends ViewPager2.OnPageChangeCallback {
    final CalendarFragment fragment;

    public MonthChangeListener(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        TextView monthView = CalendarFragment.getTvDailyMonth(this.fragment);
        // Both the label and the adapter are lateinit properties; if either is still unset, this
        // throws instead of updating.
        if(monthView == null) {
            Intrinsics.throwUninitializedProperty("tvDailyMonth");
            throw null;
        }
        DateFormat monthFormat = CalendarFragment.getMonthFormat(this.fragment);
        if(CalendarFragment.getMonthAdapter(this.fragment) == null) {
            Intrinsics.throwUninitializedProperty("monthAdapter");
            throw null;
        }

        monthView.setText(monthFormat.format(CalendarAdapter.monthCalendar(position).getTime()));
        this.fragment.refreshDailyList();
        this.fragment.loadMonth(position);
        this.fragment.refreshMonthView();
    }
}
