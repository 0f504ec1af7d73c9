package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import unnamed.PomodoroState;

/** The study log's stopwatch counts up on the focus screen and the full-screen clock; its 2 minutes show on the study log on Back, and the next stopwatch starts at 00:00. */
@RunWith(RobolectricTestRunner.class)
public class StopwatchTest {
  @Test
  public void stopwatchCountsUpAndSavesItsMinutes() throws Exception {
    StartApp.startBackend();
    PomodoroState.setActive(false); // an earlier test may leave a session in this JVM
    PomodoroState.setSubjectId(0);
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    Activity log = StartApp.openFromDrawer(home, "ساعات الدراسة");
    StartApp.tap(log.getWindow().getDecorView(), "⏱ ساعة الإيقاف");
    Activity focus = StartApp.follow(log, 1000);
    Instrumentation system = InstrumentationRegistry.getInstrumentation();
    system.callActivityOnPause(log); // the log is behind the focus screen
    assertEquals(1, views(focus, "00:00").size()); // not the 25:00 countdown
    StartApp.tap(focus.getWindow().getDecorView(), "ابدأ");
    AlertDialog picker = null;
    for (int i = 0; i < 50 && picker == null; i++) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      if (ShadowDialog.getLatestDialog() instanceof AlertDialog) picker = (AlertDialog) ShadowDialog.getLatestDialog();
    }
    shadowOf(picker.getListView()).performItemClick(0); // الرياضيات
    long start = SystemClock.uptimeMillis();
    ServiceController<PomodoroService> service = Robolectric.buildService(PomodoroService.class,
        shadowOf(focus).getNextStartedService()).create().startCommand(0, 1);
    NotificationManager nm = (NotificationManager) focus.getSystemService(Context.NOTIFICATION_SERVICE);
    Activity clock = StartApp.launch(shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent());

    // Half a second past the second minute's tick; the full-screen clock redraws every 250 ms, the focus screen every second.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 120_500 - SystemClock.uptimeMillis()));
    assertEquals(1, views(clock, "02:00").size());
    StartApp.tap(clock.getWindow().getDecorView(), "إيقاف مؤقت");
    service.withIntent(shadowOf(clock).getNextStartedService()).startCommand(0, 2);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(1, views(focus, "02:00").size());

    StartApp.tap(focus.getWindow().getDecorView(), "إنهاء الجلسة");
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // إنهاء
    shadowOf(Looper.getMainLooper()).idle();
    Intent stop = shadowOf(focus).getNextStartedService();
    assertEquals("com.welvilin.resalaty.pomodoro.STOP", stop.getAction());
    service.withIntent(stop).startCommand(0, 3);
    PomodoroState.setSubjectId(0); // the state is static: later tests' timers would post study time on it
    clock.finish();

    // Back to the same study log: it reads its log again on coming back.
    focus.onBackPressed();
    system.callActivityOnResume(log);
    StartApp.follow(log, 2000);
    StringBuilder texts = new StringBuilder();
    StartApp.collectTexts(log.getWindow().getDecorView(), texts);
    assertTrue(texts.toString(), texts.toString().contains("اليوم: 2 د من 2 س") && texts.toString().contains("الرياضيات   2 د"));

    // The next stopwatch has not started: it reads 00:00, not the last run's 02:00.
    StartApp.tap(log.getWindow().getDecorView(), "⏱ ساعة الإيقاف");
    Activity again = StartApp.follow(log, 1000);
    assertTrue(again != focus && views(again, "00:00").size() == 1 && views(again, "02:00").isEmpty());
    PomodoroState.setMode("pomodoro");
    again.finish();
    log.finish();
  }

  private static ArrayList<View> views(Activity screen, String text) {
    ArrayList<View> found = new ArrayList<>();
    screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
    return found;
  }
}
