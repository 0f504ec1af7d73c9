package unnamed;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import java.util.Calendar;
import kotlin.jvm.functions.Function1;

/**
 * Second step of the date-then-time picker: joins the date chosen before with the picked hour and
 * minute and hands the resulting Calendar to the callback.
 */
public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final Context context;
    public final Function1 callback;
    public final int year;
    public final int month;
    public final int day;

    public TimeSetListener(Context context, Function1 callback, int year, int month, int day) {
        this.context = context;
        this.callback = callback;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day, hourOfDay, minute, 0);
        cal.set(Calendar.MILLISECOND, 0);
        callback.invoke(cal);
    }
}
