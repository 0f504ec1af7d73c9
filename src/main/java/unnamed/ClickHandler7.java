/*
 * Click listener that passes its five captured values unchanged to CalendarPicker.shiftMonth,
 * adding a step of -1 or +1 that kind chooses.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import android.view.View;

public final class ClickHandler7 implements View.OnClickListener {
    public final int kind;
    public final Integer month;
    public final Integer maxDay;
    public final Ref.IntRef minYear;
    public final Ref.IntRef maxYear;
    public final Ref.ObjectRef cb;

    public ClickHandler7(Integer num, Integer num2, Ref.IntRef holder, Ref.IntRef holder2, Ref.ObjectRef actionListener, int i) {
        this.kind = i;
        this.month = num;
        this.maxDay = num2;
        this.minYear = holder;
        this.maxYear = holder2;
        this.cb = actionListener;
    }

    @Override
    public void onClick(View view) {
        // Only kind 0 steps by -1; every other value, not just 1, steps by +1, so the same fields
        // serve both the back and forward handlers.
        switch (kind) {
            case 0:
                com.welvilin.resalaty.CalendarPicker.shiftMonth(month, maxDay, minYear, maxYear, cb, -1);
                break;
            default:
                com.welvilin.resalaty.CalendarPicker.shiftMonth(month, maxDay, minYear, maxYear, cb, 1);
                break;
        }
    }
}
