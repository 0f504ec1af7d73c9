/*
 * Both tests use AttendanceReader to record a punch for student 101, dated today and thirty
 * minutes back, then sign in by taps and look for that time on screen. The first test looks in the
 * home's attendance pill, and the second on the log screen reached by tapping its row.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import java.time.LocalDate;
import java.time.LocalTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.AttendanceReader;
import stubs.backend.StandInBackend;

/**
 * A student who punched in at the institute's reader today sees it on the home's attendance pill
 * after signing in, and on today's card of the attendance log opened from the pill beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceLogTest {
  @Test
  public void homePillShowsTodaysPunch() throws Exception {
    StandInBackend backend = StartApp.startBackend();
    LocalTime in = LocalTime.now().minusMinutes(30);
    // Before 00:30, subtracting thirty minutes wraps to the previous evening, which is later than
    // now. For example, 00:10 gives 23:40, which is replaced by 00:00 so the punch stays on
    // today's date.
    if (in.isAfter(LocalTime.now())) in = LocalTime.MIDNIGHT;
    // The time is zero-padded as HH:mm, e.g. 09:05, the same text the pill must end with.
    String punch = String.format("%02d:%02d", in.getHour(), in.getMinute());
    AttendanceReader.punch(backend, 101, LocalDate.now(), punch);

    android.app.Activity home = StartApp.signInByTaps("0790000001", "student101");
    StartApp.follow(home, 1000);
    assertEquals("حاضر منذ " + punch, ((android.widget.TextView) home.findViewById(R.id.pillAttend)).getText().toString());
  }

  @Test
  public void todaysPunchShowsOnTodaysCard() throws Exception {
    StandInBackend backend = StartApp.startBackend();
    LocalTime in = LocalTime.now().minusMinutes(30);
    if (in.isAfter(LocalTime.now())) in = LocalTime.MIDNIGHT;
    String punch = String.format("%02d:%02d", in.getHour(), in.getMinute());
    AttendanceReader.punch(backend, 101, LocalDate.now(), punch);

    android.app.Activity home = StartApp.signInByTaps("0790000001", "student101");
    StartApp.tap(home.getWindow().getDecorView(), "سجل أوقات الدوام");
    android.app.Activity screen = StartApp.follow(home, 1500);

    View root = screen.getWindow().getDecorView();
    StringBuilder texts = new StringBuilder();
    StartApp.collectTexts(root, texts);
    // The log formats the clock with AttendanceAdapter's own formatter, so the test looks for that
    // output, not the raw HH:mm. The collected texts serve as the failure message.
    assertNotNull(texts.toString(), StartApp.find(root, AttendanceAdapter.Companion.formatClock(punch)));
    assertTrue(texts.toString(), texts.toString().contains("ما زال في الداخل"));
  }
}
