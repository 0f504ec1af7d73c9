/*
 * Click listener for a calendar day that forwards the click to CalendarAdapter, choosing a static
 * handler by an action code.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.CalendarAdapter;

public final class ButtonClickListener3 implements View.OnClickListener {
    public final int action;
    public final CalendarAdapter owner;
    public final CalendarDay item;

    public ButtonClickListener3(CalendarAdapter calendarAdapter, CalendarDay dayItem, int i) {
        this.action = i;
        this.owner = calendarAdapter;
        this.item = dayItem;
    }

    @Override
    public void onClick(View view) {
        CalendarDay dayItem = this.item;
        CalendarAdapter adapter = this.owner;
        // Action 0 goes to selectDayOnClick. Every other value, not only 1, goes to
        // selectDayOnTouch.
        switch(this.action) {
            case 0:
                CalendarAdapter.selectDayOnClick(adapter, dayItem);
                return;
            default:
                CalendarAdapter.selectDayOnTouch(adapter, dayItem);
        }
    }
}
