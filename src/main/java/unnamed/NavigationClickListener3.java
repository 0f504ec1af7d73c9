package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Calendar;

/**
 * kind 0 moves to the previous month, kind 1 moves to the next month, and any other kind forwards
 * a menu item click.
 */
public final class NavigationClickListener3 implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public NavigationClickListener3(MenuHolder holder) {
        this.kind = 2;
        this.target = holder;
        Context context = holder.view.getContext();
        CharSequence title = holder.title;
        StateHolder stateHolder = new StateHolder();
        stateHolder.numericModifiers = 4096;
        stateHolder.alphabeticModifiers = 4096;
        stateHolder.iconTintList = null;
        stateHolder.iconTintMode = null;
        stateHolder.hasIconTint = false;
        stateHolder.hasIconTintMode = false;
        stateHolder.flags = 16;
        stateHolder.context = context;
        stateHolder.title = title;
        this.payload = stateHolder;
    }

    public NavigationClickListener3(ViewHost viewHost, com.google.android.material.datepicker.c adapter, int kind) {
        this.kind = kind;
        this.target = viewHost;
        this.payload = adapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        int kind = this.kind;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                // Position 0 has nothing before it, so the click does nothing there.
                int previousPosition = ((LinearLayoutManager) ((ViewHost) target).recyclerView.getLayoutManager()).U0() - 1;
                if (previousPosition >= 0) {
                    Calendar calendar = CalendarUtils.toCalendar(((com.google.android.material.datepicker.c) payload).a.c.c);
                    // Field 2 is Calendar.MONTH. The position is added as months to the adapter's
                    // base date, so a January base with position 3 gives April.
                    calendar.add(2, previousPosition);
                    ((ViewHost) target).onMonthChanged(new MonthChange(calendar));
                    return;
                }
                return;
            case 1:
                int nextPosition = ((LinearLayoutManager) ((ViewHost) target).recyclerView.getLayoutManager()).T0() + 1;
                // Must stay below the item count the adapter reports.
                if (nextPosition < ((ViewHost) target).recyclerView.getAdapter().c()) {
                    Calendar calendar = CalendarUtils.toCalendar(((com.google.android.material.datepicker.c) payload).a.c.c);
                    calendar.add(2, nextPosition);
                    ((ViewHost) target).onMonthChanged(new MonthChange(calendar));
                    return;
                }
                return;
            default:
                MenuHolder menuHolder = (MenuHolder) target;
                Window.Callback callback = menuHolder.callback;
                // The click is ignored when there is no callback or the holder is disabled.
                if (callback == null || !menuHolder.enabled) {
                    return;
                }
                callback.onMenuItemSelected(0, (StateHolder) payload);
                return;
        }
    }
}
