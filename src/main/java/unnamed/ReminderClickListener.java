package unnamed;

import kotlin.jvm.internal.Ref;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilin.resalaty.CalendarPicker;
import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.TimeWheelPicker;
import com.welvilin.resalaty.TodoActivity;
import com.welvilin.resalaty.UiDialogs;

import java.util.Calendar;
import kotlin.jvm.internal.Intrinsics;

// Reminder option click listener
public final class ReminderClickListener implements View.OnClickListener {
   /**
    * Set only by the constructors: 0 clears, 1 sets the preset time and 2 opens the time sheet.
    * The three constructors differ only in the order of their parameters.
    */
   public final int mode;

   public final TodoActivity activity;

   public final TextView dayView;

   public final TextView timeView;

   public final Ref.ObjectRef resultHolder;

   /**
    * Reminder time in epoch milliseconds, where 0 means none; it is shared by reference, so writes
    * here are seen by every other holder of it.
    */
   public final DurationHolder reminderHolder;

   public final TextView reminderView;

   public ReminderClickListener(DurationHolder reminderHolder, Ref.ObjectRef resultHolder, TodoActivity activity, TextView timeView, TextView dayView, TextView reminderView) {
      this.mode = 1;
      this.reminderHolder = reminderHolder;
      this.resultHolder = resultHolder;
      this.activity = activity;
      this.timeView = timeView;
      this.dayView = dayView;
      this.reminderView = reminderView;
   }

   @Override
   public final void onClick(View view) {
      switch (this.mode) {
         case 0: {
            // Clears the reminder.
            int zero = TodoActivity.ZERO;
            DurationHolder reminder = this.reminderHolder;
            // 0 is the no-reminder value that mode 2 also tests for.
            reminder.value = 0L;
            TodoActivity.updateReminderChips(reminder, this.resultHolder, this.activity, this.timeView, this.dayView, this.reminderView);
            return;
         }
         case 1: {
            // 17:00, or the next half hour plus one if that is already past.
            Ref.ObjectRef result = this.resultHolder;
            TodoActivity activity = this.activity;
            long time = TodoActivity.reminderTime(result, activity, 17, 0);
            // A time at or before now is replaced. 1800000 ms is 30 minutes, so the division
            // floors to the current half-hour slot and adding 2 lands one hour past that slot's
            // start. At 17:10 this gives 18:00 and at 17:40 it gives 18:30, so the result is
            // always 30 to 60 minutes ahead.
            if (time <= System.currentTimeMillis()) {
               time = (System.currentTimeMillis() / (long)1800000 + 2L) * (long)1800000;
            }

            DurationHolder reminder = this.reminderHolder;
            reminder.value = time;
            TodoActivity.updateReminderChips(reminder, result, activity, this.timeView, this.dayView, this.reminderView);
            return;
         }
         default: {
            int zero = TodoActivity.ZERO;
            // Hides the soft keyboard for this window before the sheet opens.
            Object inputService = this.activity.getSystemService("input_method");
            // getClass() makes a null service fail at once with a NullPointerException.
            inputService.getClass();
            ((InputMethodManager)inputService).hideSoftInputFromWindow(view.getWindowToken(), 0);
            Calendar calendar = Calendar.getInstance();
            DurationHolder reminder = this.reminderHolder;
            // An existing reminder seeds the wheel. Otherwise field 11, HOUR_OF_DAY, moves one
            // hour ahead, so a tap at 14:37 starts the wheel at 15:00 once the minute is zeroed
            // below.
            if (reminder.value != 0L) {
               calendar.setTimeInMillis(reminder.value);
            } else {
               calendar.add(11, 1);
            }

            // Only a fresh reminder is rounded down to the whole hour through field 12, MINUTE; a
            // saved time keeps its minutes.
            if (reminder.value == 0L) {
               calendar.set(12, 0);
            }

            CalendarPicker calendarPicker = CalendarPicker.INSTANCE;
            Context context = this.activity;
            ReminderTimeSetter onPicked = new ReminderTimeSetter(reminder, this.resultHolder, this.activity, this.timeView, this.dayView, this.reminderView);
            calendarPicker.getClass();
            UiDialogs dialogs = UiDialogs.INSTANCE;
            dialogs.getClass();
            UiDialogs.SheetHolder sheet = UiDialogs.createSheet(context, true);
            UiDialogs.addSheetHeader(context, sheet.getRoot(), 0, 0, "وقت التذكير", null, true);
            // Hour and minute live in Ref boxes so that TimeChangeListener can update them as the
            // wheel turns and the done task can read the latest values.
            Ref.IntRef hour = new Ref.IntRef();
            hour.element = calendar.get(11);
            Ref.IntRef minute = new Ref.IntRef();
            minute.element = calendar.get(12);
            // The done button is created after the picker, so the picker's listener receives this
            // box now and the button is stored in it below.
            Ref.ObjectRef done = new Ref.ObjectRef();
            TimeWheelPicker picker = new TimeWheelPicker(context, hour.element, minute.element, null, 0, null, new TimeChangeListener(hour, minute, done, 0));
            ViewGroup root = sheet.getRoot();
            LinearLayout pickerFrame = new LinearLayout(context);
            pickerFrame.setPadding(UiDialogs.dp(8, context),
                    UiDialogs.dp(4, context),
                    UiDialogs.dp(8, context),
                    UiDialogs.dp(4, context));
            int alt = context.getColor(ResourceIds.ColorRes.surface_alt);
            pickerFrame.setBackground(UiDialogs.createRoundedBackground(
                    UiDialogs.dp(18, context), alt, 0, 0));
            pickerFrame.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            frameParams.topMargin = UiDialogs.dp(10, context);
            root.addView(pickerFrame, frameParams);
            // The button label joins a fixed prefix with the starting time as formatted by
            // CalendarPicker.
            String label = "\u062a\u0645\u0651 \u00b7 ".concat(CalendarPicker.formatTime(hour.element, minute.element));
            // BackgroundTask2 receives the sheet, the ReminderTimeSetter and the same hour and
            // minute boxes, so it sees the wheel's latest values.
            done.element = UiDialogs.createButton(UiDialogs.getPrimaryColor(context), new BackgroundTask2(sheet, onPicked, hour, minute, 0), context, label);
            ViewGroup buttonParent = sheet.getRoot();
            Object doneView = done.element;
            // done was assigned just above, so this throw is not reached on this path; it guards
            // the Ref's null default.
            if (doneView == null) {
               Intrinsics.throwUninitializedProperty("done");
               throw null;
            }
            TextView doneButton = (TextView) doneView;
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonParams.topMargin = UiDialogs.dp(16, context);
            buttonParent.addView(doneButton, buttonParams);
            // The sheet is shown only after the picker frame and the button are attached.
            sheet.getDialog().show();
            return;
         }
      }
   }

   public ReminderClickListener(DurationHolder reminderHolder, TextView timeView, TodoActivity activity, TextView dayView, TextView reminderView, Ref.ObjectRef resultHolder) {
      this.mode = 0;
      this.reminderHolder = reminderHolder;
      this.timeView = timeView;
      this.activity = activity;
      this.dayView = dayView;
      this.reminderView = reminderView;
      this.resultHolder = resultHolder;
   }

   public ReminderClickListener(TodoActivity activity, DurationHolder reminderHolder, Ref.ObjectRef resultHolder, TextView timeView, TextView dayView, TextView reminderView) {
      this.mode = 2;
      this.activity = activity;
      this.reminderHolder = reminderHolder;
      this.resultHolder = resultHolder;
      this.timeView = timeView;
      this.dayView = dayView;
      this.reminderView = reminderView;
   }
}
