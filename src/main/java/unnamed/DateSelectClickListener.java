/*
 * On click, opens a date picker with a fixed Arabic title that starts at the current time. Every
 * captured value goes to a DatePickerCallback, which handles the chosen date.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.welvilin.resalaty.CalendarPicker;
import com.welvilin.resalaty.MessagesActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import kotlin.jvm.internal.Ref;

public final class DateSelectClickListener implements View.OnClickListener {
  public final Ref.IntRef formatter;
  public final Ref.ObjectRef selection;
  public final MessagesActivity activity;
  public final ArrayList entries;
  public final int index;
  public final float scale;
  public final List items;
  public final TextView label;

  /**
   * Values captured at creation; the listener only forwards them and never reads them itself.
   */
  public DateSelectClickListener(float scale, int index, Ref.IntRef formatter, Ref.ObjectRef selection, TextView label, MessagesActivity activity, ArrayList entries, List items) {
    this.activity = activity;
    this.selection = selection;
    this.formatter = formatter;
    this.items = items;
    this.label = label;
    this.entries = entries;
    this.index = index;
    this.scale = scale;
  }

  @Override
  public final void onClick(View view) {
    // A fresh Calendar on each click, so the picker opens at the current date and time and not at
    // the time the listener was built.
    Calendar calendar = Calendar.getInstance();
    CalendarPicker picker = CalendarPicker.INSTANCE;
    // getClass() serves only as a null check.
    calendar.getClass();
    // The callback gets the same Ref holders, so values it writes into formatter or selection are
    // seen by every other holder of those Refs.
    float scale = this.scale;
    int index = this.index;
    Ref.IntRef formatter = this.formatter;
    Ref.ObjectRef selection = this.selection;
    TextView label = this.label;
    MessagesActivity activity = this.activity;
    ArrayList entries = this.entries;
    List items = this.items;
    // No lower date bound: any day can be picked.
    CalendarPicker.showDialog(activity, "موعد التسليم", calendar, null,
        new DatePickerCallback(scale, index, formatter, selection, label, activity, entries, items));
  }
}
