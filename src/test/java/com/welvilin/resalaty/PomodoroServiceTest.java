/*
 * Starts PomodoroService directly with a START intent and reads the static PomodoroState it
 * updates. After the start it must be running in a focus phase with one notification posted, and
 * about a minute must be gone after 61 s of looper time. A PAUSE intent sent through the same
 * controller must then stop the count, so a further 30 s changes nothing at whole-second
 * precision.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import unnamed.PomodoroState;

/** The focus timer service counts a focus phase down with its notification, and the countdown's pause intent stops it. */
@RunWith(RobolectricTestRunner.class)
public class PomodoroServiceTest {
  @Test
  public void focusPhaseCountsDownAndPauses() {
    ServiceController<PomodoroService> service = Robolectric.buildService(PomodoroService.class,
        new Intent("com.welvilin.resalaty.pomodoro.START")).create().startCommand(0, 1);
    assertTrue(PomodoroState.isRunning());
    assertTrue(PomodoroState.isFocus());

    // With a 25-minute focus phase, 61 s in leaves 1,500,000 − 61,000 = 1,439,000 ms, which falls
    // inside the window between 23 and 24 minutes.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    long left = PomodoroState.getRemainingMs();
    assertTrue(left < 24 * 60_000L && left > 23 * 60_000L); // 25-minute focus, a minute in
    NotificationManager nm = (NotificationManager) service.get().getSystemService(Context.NOTIFICATION_SERVICE);
    assertEquals(1, shadowOf(nm).size());

    service.withIntent(new Intent("com.welvilin.resalaty.pomodoro.PAUSE")).startCommand(0, 2);
    assertFalse(PomodoroState.isRunning());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    // Comparing whole seconds tolerates sub-second drift between the reading and the pause.
    assertEquals(left / 1000, PomodoroState.getRemainingMs() / 1000);
  }
}
