/*
 * Holds the views, bounds and shared state that ClassScheduleUi.setSelectedDate needs and passes
 * all of them, with the date, to that method each time the callback b receives a Calendar. The two
 * Ref.ObjectRef holders and selectedDates are shared references, so whatever setSelectedDate
 * stores in them is seen across calls by every other holder of the same objects.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import com.welvilin.resalaty.ClassScheduleUi;

import java.util.Calendar;
import java.util.LinkedHashSet;

public final class CalendarBinder implements fs1 {
    public final Ref.ObjectRef startState;
    public final TextView titleView;
    public final TextView rangeView;
    public final ChipGroup chipGroup;
    public final TextView summaryView;
    public final int minSelectable;
    public final int maxSelectable;
    public final Context context;
    public final float textScale;
    public final LinkedHashSet selectedDates;
    public final Ref.ObjectRef endState;

    /**
     * Parameters arrive in the order setSelectedDate takes them, except for the Calendar, which
     * only b supplies. i and i2 become minSelectable and maxSelectable.
     */
    public CalendarBinder(float textScale, int i, int i2, Ref.ObjectRef actionListener, Ref.ObjectRef actionListener2, Context context, TextView titleView, TextView rangeView, TextView summaryView, ChipGroup chipGroup, LinkedHashSet selectedDates) {
        this.startState = actionListener;
        this.titleView = titleView;
        this.rangeView = rangeView;
        this.chipGroup = chipGroup;
        this.summaryView = summaryView;
        this.minSelectable = i;
        this.maxSelectable = i2;
        this.context = context;
        this.textScale = textScale;
        this.selectedDates = selectedDates;
        this.endState = actionListener2;
    }

    @Override
    public final Object b(Object obj) {
        // The argument must be a Calendar, or the cast throws ClassCastException. The method
        // returns ez5.a after setSelectedDate completes.
        Calendar calendar = (Calendar) obj;
        ClassScheduleUi classScheduleUi = ClassScheduleUi.INSTANCE;
        ClassScheduleUi.setSelectedDate(this.textScale, this.minSelectable, this.maxSelectable, this.startState, this.endState, this.context, this.titleView, this.rangeView, this.summaryView, this.chipGroup, calendar, this.selectedDates);
        return ez5.a;
    }
}
