/*
 * Three tests of the to-do list. The first drives the task editor and the time wheel by taps and
 * compares the alarm AlarmManager holds with tomorrow at 09:30. The second saves a dated task
 * through PersonalEventStore and reads it back by that date. The third signs a student in and
 * looks for pulled homework among the tasks. Dialogs are shown through the main looper, so each
 * tap that opens one is followed by idling before ShadowDialog.getLatestDialog is read.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import unnamed.HomeworkPuller;

/** The to-do list: a new task's reminder set at a time picked on the wheel; the homework of the student's subjects pulled in as tasks. */
@RunWith(RobolectricTestRunner.class)
public class TodoReminderTest {
  @Test
  public void reminderAtPickedTimeIsScheduled() throws Exception {
    StartApp.startBackend();
    android.app.Activity home = StartApp.signInByTaps("0790000001", "student101");
    home.findViewById(R.id.nav_todo).performClick(); // the home row's "مهامي"
    TodoActivity screen = (TodoActivity) StartApp.follow(home, 1500);
    StartApp.find(screen.getWindow().getDecorView(), "+ مهمة جديدة").performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The editor's view is kept here because the time sheet opened next becomes the latest dialog.
    View editor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    StartApp.find(editor, EditText.class).setText("مراجعة الفصل الثالث");
    StartApp.find(editor, "غداً").performClick();
    StartApp.find(editor, "وقت آخر").performClick();
    shadowOf(Looper.getMainLooper()).idle();

    Dialog timeSheet = ShadowDialog.getLatestDialog();
    TimeWheelPicker wheel = StartApp.find(timeSheet.getWindow().getDecorView(), TimeWheelPicker.class);
    // Child 1 of the wheel is its row of columns: index 0 is the hour, 2 the minute and 3 the
    // AM/PM column, with 1 the separator. The picks go straight to each column's listener instead
    // of scrolling. Hour index 8 gives 9, minute 30 and AM index 0, so the result is 09:30.
    ViewGroup columns = (ViewGroup) wheel.getChildAt(1);
    ((TimeWheelPicker.WheelColumn) columns.getChildAt(0)).getPicked().onPicked(8); // 9
    ((TimeWheelPicker.WheelColumn) columns.getChildAt(2)).getPicked().onPicked(30); // :30
    ((TimeWheelPicker.WheelColumn) columns.getChildAt(3)).getPicked().onPicked(0); // ص
    // The done button's label holds the picked time, so finding it by that text also checks the
    // sheet's preview.
    StartApp.find(timeSheet.getWindow().getDecorView(), "تمّ · 09:30").performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertNotNull("the picked time shows on the reminder chip", StartApp.find(editor, "09:30"));

    StartApp.find(editor, "حفظ").performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The expected trigger is tomorrow, as the chip picked earlier, at 09:30:00.000 local time.
    // Seconds and milliseconds are zeroed because Calendar.getInstance keeps the current ones. For
    // example, a run at 14:07:12.345 on the 5th expects the 6th at 09:30:00.000.
    Calendar at = Calendar.getInstance();
    at.add(Calendar.DAY_OF_MONTH, 1);
    at.set(Calendar.HOUR_OF_DAY, 9);
    at.set(Calendar.MINUTE, 30);
    at.set(Calendar.SECOND, 0);
    at.set(Calendar.MILLISECOND, 0);
    AlarmManager alarms = (AlarmManager) ApplicationProvider.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
    // The saved task's reminder must be the next alarm scheduled, to the millisecond.
    assertEquals(at.getTimeInMillis(), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
  }

  @Test
  public void allDayTaskShowsInTheCalendarAsNotDone() {
    Context ctx = ApplicationProvider.getApplicationContext();
    // The task is saved for a fixed date with no time. The first event read back for that date
    // must be all-day and not done.
    PersonalEventStore.saveEvents(ctx, java.util.List.of(new unnamed.TaskItem("مراجعة الفصل الثالث", "2030-01-05", null, false, true, 7L)));
    PersonalEventStore.PersonalEvent event = (PersonalEventStore.PersonalEvent) PersonalEventStore.getEventsForDate(ctx, "2030-01-05").get(0);
    assertTrue(event.isAllDay() && !event.isDone());
  }

  @Test
  public void homeworkOfTheStudentsSubjectsBecomesATask() throws Exception {
    StartApp.startBackend();
    StartApp.signInStudent();
    // The puller's record is reset before the screen starts, so state left by an earlier test in
    // the process does not carry into this one.
    HomeworkPuller.resetLastPull();
    TodoActivity screen = Robolectric.buildActivity(TodoActivity.class).setup().get();
    StartApp.follow(screen, 1500);
    StringBuilder texts = new StringBuilder();
    StartApp.collectTexts(screen.getWindow().getDecorView(), texts);
    assertTrue(texts.toString(), texts.toString().contains("حلّ تمارين الصفحة 45"));
  }
}
