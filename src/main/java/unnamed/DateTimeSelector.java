/*
 * Confirm action for a date picker sheet, with an optional time part. It checks the picked date's
 * day key against the bounds and, when useTime is set, checks the time rule. Only when both pass
 * does it build the result on a copy of baseDate, close the sheet and hand the calendar to the
 * listener; otherwise nothing happens and the sheet stays open. Hour and minute are read from
 * shared Ref.IntRef holders at call time, so they reflect whatever other code stored there last.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import com.welvilin.resalaty.CalendarPicker;
import com.welvilin.resalaty.UiDialogs;

import java.util.Calendar;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DateTimeSelector implements Function0 {
    public final UiDialogs.SheetHolder dialogHolder;
    public final Function1 listener;
    public final Calendar date;
    public final boolean useTime;
    public final Ref.IntRef startTime;
    public final Ref.IntRef endTime;
    public final Integer minValue;
    public final Integer maxValue;
    public final Long limit;
    public final Calendar baseDate;

    public DateTimeSelector(UiDialogs.SheetHolder sheetHolder, Function1 function1, Calendar dateRef, boolean useTime, Ref.IntRef startHour, Ref.IntRef endHour, Integer minDate, Integer maxDate, Long minTime, Calendar baseDate) {
        this.dialogHolder = sheetHolder;
        this.listener = function1;
        this.date = dateRef;
        this.useTime = useTime;
        this.startTime = startHour;
        this.endTime = endHour;
        this.minValue = minDate;
        this.maxValue = maxDate;
        this.limit = minTime;
        this.baseDate = baseDate;
    }

    @Override
    public final Object invoke() {
        CalendarPicker.INSTANCE.getClass();
        int dateKey = CalendarPicker.dateKey(this.date);
        // How null bounds are treated is left to CalendarPicker.isInRange; the key comes from
        // CalendarPicker.dateKey of the picked date.
        if (CalendarPicker.isInRange(this.minValue, this.maxValue, dateKey)) {
            if (!this.useTime || CalendarPicker.isTimeAllowed(this.limit, this.date, this.startTime.element, this.endTime.element)) {
                // Cloning keeps the caller's baseDate untouched and carries over its other fields,
                // so without useTime the result keeps baseDate's time of day.
                Object result = this.baseDate.clone();
                Calendar calendar = (Calendar) result;
                calendar.set(this.date.get(Calendar.YEAR), this.date.get(Calendar.MONTH), this.date.get(Calendar.DAY_OF_MONTH));
                if (this.useTime) {
                    // startTime holds the hour and endTime the minute here, despite their names.
                    calendar.set(Calendar.HOUR_OF_DAY, this.startTime.element);
                    calendar.set(Calendar.MINUTE, this.endTime.element);
                    // Seconds and milliseconds are zeroed so the result holds exactly the chosen
                    // minute.
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                }
                // The sheet is dismissed before the listener runs, so the listener gets the
                // calendar after the dialog is gone.
                this.dialogHolder.getDialog().dismiss();
                this.listener.invoke(calendar);
            }
        }
        return Unit.INSTANCE;
    }
}
