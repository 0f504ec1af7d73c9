/*
 * Turns one-argument callbacks from CalendarFragment into calls back on that fragment, picking the
 * target by the type fixed at construction. The value passed to invoke is cast to the type the
 * chosen branch expects, so a mismatched value throws ClassCastException. Types 0 to 5 forward the
 * value straight to a fragment handler. Any other type treats the value as a ScheduleData and
 * offers to delete its personal event. Every branch returns Unit.
 */
package unnamed;

import android.content.Context;

import com.welvilin.resalaty.CalendarFragment;
import com.welvilin.resalaty.UiDialogs;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CallbackDispatcher implements Function1 {
	public final int type;
	public final CalendarFragment fragment;

	public CallbackDispatcher(CalendarFragment calendarFragment, int i) {
		this.type = i;
		this.fragment = calendarFragment;
	}

	@Override
	public final Object invoke(Object value) {
		Unit unit = Unit.INSTANCE;
		CalendarFragment calendarFragment = this.fragment;
		switch (this.type) {
			case 0:
				CalendarFragment.onTextSelected(calendarFragment, (String) value);
				return unit;
			case 1:
				CalendarFragment.onNumberSelected(calendarFragment, (Integer) value);
				return unit;
			case 2:
				CalendarFragment.onTextChanged(calendarFragment, (String) value);
				return unit;
			case 3:
				CalendarFragment.onNumberChanged(calendarFragment, (Integer) value);
				return unit;
			case 4:
				CalendarFragment.onNumberConfirmed(calendarFragment, (Integer) value);
				return unit;
			case 5:
				String eventId = (String) value;
				calendarFragment.onEventSelected(eventId);
				return unit;
			// Every type outside 0 to 5 lands here. Schedule entries with no personal event id are
			// ignored, so only personal events get a delete prompt.
			default:
				ScheduleData schedule = (ScheduleData) value;
				calendarFragment.getClass();
				Long personalEventId = schedule.getPersonalEventId();
				if (personalEventId != null) {
					long longValue = personalEventId.longValue();
					UiDialogs uiDialogs = UiDialogs.INSTANCE;
					Context requireContext = calendarFragment.requireContext();
					String subjectName = schedule.getSubjectName();
					// A missing subject name becomes an empty string so the dialog text never
					// shows the word null.
					if (subjectName == null) {
						subjectName = "";
					}
					// The delete runs only inside the confirm action, so cancelling the dialog
					// leaves the event and the calendar unchanged.
					UiDialogs.showConfirm(requireContext, "حذف الحدث؟", HashUtils.concatThreeStrings("سيُحذف «", subjectName, "» من التقويم"), "حذف", null, 0, null, null, () -> {
							// Confirmed: the event is deleted and the calendar drawn again.
							com.welvilin.resalaty.PersonalEventStore.deleteEvent(requireContext, longValue);
							CalendarFragment.refresh(calendarFragment);
							return unit;
						});
				}
				return unit;
		}
	}
}
