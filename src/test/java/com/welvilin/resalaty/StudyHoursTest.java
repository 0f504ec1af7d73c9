/*
 * Drives the study-hours screen under Robolectric against the backend that StartApp.startBackend
 * starts. It covers three flows: logging a session through the dialog, setting the daily goal, and
 * turning recorded away time into a session. Each test starts the backend and signs in first, then
 * finds views by their shown text with the StartApp helpers. StartApp.follow waits so the screen's
 * requests can answer before any text is read. The assertions compare the flattened window text
 * with what is expected, and some also check the screen's prefs or the backend's study log.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A student logs a study session from the study-hours screen; the stand-in keeps it and the screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class StudyHoursTest {
  @Test
  public void savedSessionShowsInTodayAndItsSubject() throws Exception {
    StartApp.startBackend();
    StartApp.signInStudent();
    // The screen is built directly rather than opened from the drawer, so its loads run with the
    // session that signInStudent set up just before.
    StudyHoursActivity screen = Robolectric.buildActivity(StudyHoursActivity.class).setup().get();
    StartApp.follow(screen, 1500);
    // With no session logged yet, today's line reads 0 minutes against a 2-hour goal.
    assertTrue(texts(screen.getWindow().getDecorView()).contains("اليوم: 0 د من 2 س"));

    StartApp.find(screen.getWindow().getDecorView(), "+ سجّل جلسة دراسة").performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // Position 1 is clicked on the dialog's list with no row view, so the view argument is null
    // and only position and id are given.
    dialog.getListView().performItemClick(null, 1, 1); // اللغة العربية
    // The minutes go into the first EditText the depth-first editText search finds in the dialog.
    editText(dialog.getWindow().getDecorView()).setText("45");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // حفظ
    StartApp.follow(screen, 1500);

    String shown = texts(screen.getWindow().getDecorView());
    assertTrue(shown, shown.contains("اليوم: 45 د من 2 س"));
    // The 45 minutes land only on the chosen subject, and الرياضيات stays at 0 د.
    assertTrue(shown, shown.contains("اللغة العربية   45 د") && shown.contains("الرياضيات   0 د"));
    // last_subject reads 2 although list position 1 was clicked, so the stored value is not the
    // list position.
    assertEquals(2, screen.getPrefs().getInt("last_subject", 0));
  }

  @Test
  public void dailyGoalShowsAfterReopening() throws Exception {
    StartApp.startBackend();
    android.app.Activity home = StartApp.signInByTaps("0790000001", "student101");
    StudyHoursActivity screen = (StudyHoursActivity) StartApp.openFromDrawer(home, "ساعات الدراسة");
    // Tapping today's total line opens the goal dialog, whose text must include هدفك اليومي.
    StartApp.find(screen.getWindow().getDecorView(), "اليوم: 0 د من 2 س").performClick();
    assertTrue(texts(StartApp.latestDialog()).contains("هدفك اليومي"));
    // Picking 1 س 30 د sets the goal. Finishing the screen and opening a new one from the drawer
    // then checks that the goal outlasts the activity.
    StartApp.tap(StartApp.latestDialog(), "1 س 30 د");
    screen.finish();

    screen = (StudyHoursActivity) StartApp.openFromDrawer(home, "ساعات الدراسة");
    assertTrue(texts(screen.getWindow().getDecorView()), texts(screen.getWindow().getDecorView()).contains("اليوم: 0 د من 1 س 30 د"));
  }

  @Test
  public void awayTimeEndedIsLoggedAsSession() throws Exception {
    StartApp.startBackend();
    android.app.Activity home = StartApp.signInByTaps("0790000001", "student101");
    // Nothing in the app starts away time: it is set as if 20 minutes ago.
    home.getSharedPreferences("StudyHoursPrefs", Context.MODE_PRIVATE).edit().putLong("away_start", System.currentTimeMillis() - 20 * 60000L).commit();
    StudyHoursActivity screen = (StudyHoursActivity) StartApp.openFromDrawer(home, "ساعات الدراسة");
    View root = screen.getWindow().getDecorView();
    // Away time that began 20 minutes ago shows as a 20-minute away line.
    assertTrue(texts(root), texts(root).contains("بعيداً عن الهاتف: 20 د"));

    StartApp.find(root, "إيقاف مؤقت").performClick();
    // Pausing stores a non-zero away_pause_at, and resuming sets it back to 0, so 0 stands for
    // "not paused".
    assertTrue(screen.getPrefs().getLong("away_pause_at", 0L) > 0L);
    StartApp.find(root, "متابعة").performClick();
    assertEquals(0L, screen.getPrefs().getLong("away_pause_at", 0L));
    // سجّلها opens the save dialog with its minutes field already filled with the away minutes,
    // 20.
    StartApp.find(root, "سجّلها").performClick();
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("20", editText(dialog.getWindow().getDecorView()).getText().toString());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // حفظ (الرياضيات)
    StartApp.follow(screen, 1500);

    // After saving, the away line is gone and today's total shows the 20 minutes.
    assertTrue(texts(root), !texts(root).contains("بعيداً عن الهاتف") && texts(root).contains("اليوم: 20 د من 2 س"));
    unnamed.StudyLogResponse log = ApiClient.getApiService().getStudyLog("get_study_log", 101).execute().body();
    // The log's last day entry and its first subject both hold 20 self-logged minutes.
    assertEquals(20, log.getDays().get(log.getDays().size() - 1).getSelf());
    assertEquals(20, log.getSubjects().get(0).getSelf());
  }

  private static String texts(View root) {
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(root, out);
    return out.toString();
  }

  /**
   * Depth-first search in child order that returns the first EditText, or null when the tree has
   * none.
   */
  private static EditText editText(View view) {
    if (view instanceof EditText) return (EditText) view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        EditText found = editText(((ViewGroup) view).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }
}
