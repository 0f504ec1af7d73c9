/*
 * Receives a picked Calendar and formats it as a year-month-day string. It stores that string in a
 * shared reference and on the label's tag, and sets the shared counter to the size of the date
 * list. It then asks the activity to redraw its due chips.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.widget.TextView;

import com.welvilin.resalaty.MessagesActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class DatePickerCallback implements kotlin.jvm.functions.Function1 {
    public final Ref.ObjectRef state;
    public final Ref.IntRef counter;
    public final List dates;
    public final TextView label;
    public final ArrayList items;
    public final int index;
    public final float scale;
    public final MessagesActivity activity;

    public DatePickerCallback(float scale, int index, Ref.IntRef counter, Ref.ObjectRef state, TextView label, MessagesActivity activity, ArrayList items, List dates) {
        this.state = state;
        this.counter = counter;
        this.dates = dates;
        this.label = label;
        this.items = items;
        this.index = index;
        this.scale = scale;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Object[] parts = new Object[3];
        Calendar cal = (Calendar) obj;
        int role = MessagesActivity.SCREEN_ID;
        cal.getClass();
        // An English locale keeps the digits ASCII whatever the device language is.
        Locale locale = Locale.ENGLISH;
        parts[0] = cal.get(1);
        // Calendar months start at zero, so month field 2 is written as 03. %02d pads the day, so
        // 7 becomes 07.
        parts[1] = cal.get(2) + 1;
        parts[2] = cal.get(5);
        String date = String.format(locale, "%04d-%02d-%02d", Arrays.copyOf(parts, 3));
        Ref.ObjectRef state = this.state;
        // state and counter are Ref objects, so the new values are seen by every other holder,
        // including refreshDueChips, which receives counter.
        state.element = date;
        int size = this.dates.size();
        Ref.IntRef counter = this.counter;
        counter.element = size;
        Object tag = state.element;
        this.label.setTag(tag);
        MessagesActivity.refreshDueChips(this.scale, this.index, counter, this.activity, this.items);
        return kotlin.Unit.INSTANCE;
    }
}
