package unnamed;

import android.widget.TextView;

import com.welvilin.resalaty.CalendarPicker;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/**
 * A time wheel's change (kind 0, the to-do reminder's time sheet of ReminderClickListener): the
 * picked hour and minute are kept for the done button, whose label shows them.
 */
public final class TimeChangeListener implements Function2<Object, Object, Unit> {
    final Ref.IntRef hour;
    final Ref.IntRef minute;
    final Ref.ObjectRef done;
    final int kind;

    public TimeChangeListener(Ref.IntRef hour, Ref.IntRef minute, Ref.ObjectRef done, int kind) {
        this.hour = hour;
        this.minute = minute;
        this.done = done;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object h, Object m) {
        hour.element = (Integer) h;
        minute.element = (Integer) m;
        if (done.element instanceof TextView) {
            ((TextView) done.element).setText("تمّ · " + CalendarPicker.formatTime(hour.element, minute.element));
        }
        return Unit.INSTANCE;
    }
}
