/*
 * Adapts CalendarFragment callbacks to a two-argument Kotlin function. The kind chosen at
 * construction picks which static fragment handler gets the cast arguments, and every call returns
 * Unit.
 */
package unnamed;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionAdapter implements Function2 {
    public final int kind;
    public final com.welvilin.resalaty.CalendarFragment fragment;

    public ActionAdapter(com.welvilin.resalaty.CalendarFragment calendarFragment, int i) {
        this.kind = i;
        this.fragment = calendarFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        com.welvilin.resalaty.CalendarFragment calendarFragment = this.fragment;
        // Kind 0 expects a String and a View, and kind 1 a String and an Integer. Any other kind
        // goes to the month handler with two Integers, so a mismatched argument type throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                com.welvilin.resalaty.CalendarFragment.onDateClicked(calendarFragment, (String) obj, (View) obj2);
                return unit;
            case 1:
                com.welvilin.resalaty.CalendarFragment.onDayChanged(calendarFragment, (String) obj, (Integer) obj2);
                return unit;
            default:
                com.welvilin.resalaty.CalendarFragment.onMonthChanged(calendarFragment, (Integer) obj, (Integer) obj2);
                return unit;
        }
    }
}
