/*
 * Live filter for the calendar's search box. After each edit, afterTextChanged passes every
 * captured rendering input and the current text to CalendarFragment.renderFilteredList. It then
 * marks the search card done in DiscoverCard. The inputs are fixed at construction, so one watcher
 * serves one list layout and bottom sheet. beforeTextChanged and onTextChanged do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;

import com.welvilin.resalaty.CalendarFragment;
import com.welvilin.resalaty.DiscoverCard;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public final class SearchTextWatcher4 implements TextWatcher {

    final CalendarFragment calendar;

    final LinearLayout layout;

    /**
     * The full item set. Each call passes this list, not an earlier filtered result, so filtering
     * always starts from the same source.
     */
    final List<Pair2> allItems;

    final float dayMillis;

    final String today;

    final SimpleDateFormat parser;

    final String[] dayNames;

    final String[] months;

    final sy sheet;

    public SearchTextWatcher4(CalendarFragment calendar, LinearLayout layout, ArrayList allItems,
                              float dayMillis, String today,
                              SimpleDateFormat parser, String[] dayNames,
                              String[] months, sy sheet) {
        this.calendar = calendar;
        this.layout = layout;
        this.allItems = allItems;
        this.dayMillis = dayMillis;
        this.today = today;
        this.parser = parser;
        this.dayNames = dayNames;
        this.months = months;
        this.sheet = sheet;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        LinearLayout layout = this.layout;
        List<Pair2> items = this.allItems;
        CalendarFragment calendarRef = this.calendar;
        float dayMillis = this.dayMillis;
        String today = this.today;
        SimpleDateFormat parser = this.parser;
        String[] dayNames = this.dayNames;
        String[] months = this.months;
        sy sheet = this.sheet;
        // A null Editable becomes an empty query, so rendering still runs.
        String text = editable != null ? editable.toString() : null;
        if (text == null) {
            text = "";
        }
        CalendarFragment.renderFilteredList(layout, items, calendarRef, dayMillis,
                today, parser, dayNames, months, sheet, text);
        // Rendering has already run even for empty text. Marking the search done is skipped when
        // editable is null or cc5.n0 returns true for it.
        if (editable == null || cc5.n0(editable)) {
            return;
        }
        DiscoverCard.INSTANCE.getClass();
        DiscoverCard.markDone(this.calendar.f0(), "search");
    }

    @Override
    public final void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {}

    @Override
    public final void onTextChanged(CharSequence p1, int p2, int p3, int p4) {}
}
