package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import unnamed.PomodoroState;

/**
 * From the home's focus sheet a student turns breaks off and shortens the focus to 15 minutes, then
 * runs a session on a subject: its 15 minutes are saved in full and no break follows.
 */
@RunWith(RobolectricTestRunner.class)
public class FocusSessionTest {
  @Test
  public void sessionWithBreaksOffSavesItsFullMinutes() throws Exception {
    StartApp.startBackend();
    PomodoroState.setActive(false); // an earlier test may leave a session in this JVM
    PomodoroState.setRunning(false);
    PomodoroState.setSubjectId(0);
    FragmentActivity home = (FragmentActivity) StartApp.signInByTaps("0790000001", "student101");

    Activity settings = StartApp.launch(fromSheet(home, "إعدادات التركيز"));
    LinearLayout rows = (LinearLayout) ((ViewGroup) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    LinearLayout focusRow = (LinearLayout) rows.getChildAt(0);
    focusRow.getChildAt(1).performClick(); // "-": 25 -> 20
    focusRow.getChildAt(1).performClick(); // 20 -> 15
    for (int i = 0; i < rows.getChildCount(); i++) {
      if (rows.getChildAt(i) instanceof SwitchCompat && "إيقاف الاستراحات".contentEquals(((SwitchCompat) rows.getChildAt(i)).getText())) {
        rows.getChildAt(i).performClick();
      }
    }

    Activity focus = StartApp.launch(fromSheet(home, "ابدأ الجلسة الآن"));
    StartApp.find(focus.getWindow().getDecorView(), "ابدأ").performClick();
    AlertDialog picker = null;
    for (int i = 0; i < 50 && picker == null; i++) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      if (ShadowDialog.getLatestDialog() instanceof AlertDialog) picker = (AlertDialog) ShadowDialog.getLatestDialog();
    }
    shadowOf(picker.getListView()).performItemClick(0); // الرياضيات
    shadowOf(Looper.getMainLooper()).idle();
    Intent start = shadowOf(focus).getNextStartedService();
    Robolectric.buildService(PomodoroService.class, start).create().startCommand(0, 1);
    // The home's polls would queue requests through the quarter hour below, outliving this test.
    home.finish();

    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15).plusSeconds(2));
    assertFalse("no break after the focus phase", PomodoroState.isActive());
    assertTrue(PomodoroState.isCompleted());

    // The state is static: later tests expect its defaults, and a subject would make their timers post study time.
    PomodoroState.setFocusMin(25);
    PomodoroState.setSubjectId(0);
    Activity hours = StartApp.follow(Robolectric.buildActivity(StudyHoursActivity.class).setup().get(), 1500);
    StringBuilder texts = new StringBuilder();
    StartApp.collectTexts(hours.getWindow().getDecorView(), texts);
    assertTrue(texts.toString(), texts.toString().contains("اليوم: 15 د من 2 س"));
  }

  /** Opens the home's focus sheet from its navigation row and taps one of its rows; returns the screen it starts. */
  static Intent fromSheet(FragmentActivity home, String row) {
    java.util.ArrayList<View> cells = new java.util.ArrayList<>();
    home.getWindow().getDecorView().findViewsWithText(cells, "جلسة تركيز", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
    cells.get(0).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    StartApp.find(sheet, row).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
    while (next != null && next.getComponent() != null && !next.getComponent().getClassName().endsWith("Activity")) {
      next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
    }
    return next;
  }
}
