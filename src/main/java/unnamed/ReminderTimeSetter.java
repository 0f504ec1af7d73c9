package unnamed;

import android.widget.TextView;

import com.welvilin.resalaty.TodoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/**
 * The to-do reminder's time sheet, done (ReminderClickListener): the reminder is set to the picked
 * hour and minute of the task's due day, and the reminder chips show it.
 */
public final class ReminderTimeSetter implements Function2<Object, Object, Unit> {
    final DurationHolder reminder;
    final Ref.ObjectRef dueHolder;
    final TodoActivity activity;
    final TextView noneChip;
    final TextView eveningChip;
    final TextView otherChip;

    public ReminderTimeSetter(DurationHolder reminder, Ref.ObjectRef dueHolder, TodoActivity activity,
                              TextView noneChip, TextView eveningChip, TextView otherChip) {
        this.reminder = reminder;
        this.dueHolder = dueHolder;
        this.activity = activity;
        this.noneChip = noneChip;
        this.eveningChip = eveningChip;
        this.otherChip = otherChip;
    }

    @Override
    public Unit invoke(Object hour, Object minute) {
        reminder.value = TodoActivity.reminderTime(dueHolder, activity, (Integer) hour, (Integer) minute);
        TodoActivity.updateReminderChips(reminder, dueHolder, activity, noneChip, eveningChip, otherChip);
        return Unit.INSTANCE;
    }
}
