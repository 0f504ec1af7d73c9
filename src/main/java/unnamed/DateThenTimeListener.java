/*
 * Turns a date pick into a date-then-time flow. When a date is set, it opens a 12-hour
 * TimePickerDialog preset to the calendar's hour and minute, and a TimeSetListener that carries
 * the context, the callback and the chosen date finishes the step.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.welvilin.resalaty.ScheduleDateUtil;

import java.util.Calendar;
import kotlin.jvm.functions.Function1;

public final class DateThenTimeListener implements DatePickerDialog.OnDateSetListener {
    public final Context context;
    public final Calendar calendar;
    public final Function1 callback;

    public DateThenTimeListener(Context ctx, Calendar cal, Function1 cb) {
        this.context = ctx;
        this.calendar = cal;
        this.callback = cb;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        ScheduleDateUtil scheduleDateUtil = ScheduleDateUtil.INSTANCE;
        Context ctx = this.context;
        Function1 cb = this.callback;

        // The date travels inside this listener because the time dialog reports only hour and
        // minute.
        TimeSetListener timeListener = new TimeSetListener(ctx, cb, year, month, day);

        Calendar cal = this.calendar;
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);

        new TimePickerDialog(this.context, timeListener, hour, minute, false).show();
    }
}
