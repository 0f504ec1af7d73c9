/*
 * Seeds the shared PomodoroState as a running focus phase before the activity is built, since the
 * screen reads that state when it starts. The clock is found by content description and the toggle
 * by its text. One tap must both send the PAUSE action to PomodoroService and relabel the toggle.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.PomodoroState;

/** The full-screen countdown shows the running focus phase, and its pause button asks the timer service to pause. */
@RunWith(RobolectricTestRunner.class)
public class FullscreenCountdownTest {
  @Test
  public void showsRemainingTimeAndPausesSession() {
    PomodoroState.setMode("pomodoro");
    PomodoroState.setActive(true);
    PomodoroState.setRunning(true);
    PomodoroState.setIsFocus(true);
    // 600,500 ms: rounding up would show 10:01, so expecting "10:00" means the display drops the
    // extra half second.
    PomodoroState.setRemainingMs(10 * 60_000L + 500);

    FullscreenCountdownActivity activity = Robolectric.buildActivity(FullscreenCountdownActivity.class).setup().get();
    View root = activity.getWindow().getDecorView();

    ArrayList<View> found = new ArrayList<>();
    root.findViewsWithText(found, "10:00", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
    assertEquals(1, found.size()); // the clock
    found.clear();
    root.findViewsWithText(found, "إيقاف مؤقت", View.FIND_VIEWS_WITH_TEXT);
    assertEquals(1, found.size());
    TextView toggle = (TextView) found.get(0);

    toggle.performClick();

    // getNextStartedService returns the earliest service start not yet read, so a start during
    // setup would be read here instead.
    Intent sent = shadowOf(activity).getNextStartedService();
    assertEquals("com.welvilin.resalaty.pomodoro.PAUSE", sent.getAction());
    assertEquals("com.welvilin.resalaty.PomodoroService", sent.getComponent().getClassName());
    assertEquals("استئناف", toggle.getText().toString());
    assertTrue(toggle.getVisibility() == View.VISIBLE);
  }
}
