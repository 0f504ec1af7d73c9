/*
 * Drives a parent's screens in a Robolectric-run app, signing in by taps through StartApp and
 * asserting on every text collected from the screen. Each test reaches its screen the way a user
 * would: the shell's tabs, the drawer's entries, and a tap on a list row that opens a dialog.
 * StartApp.follow runs with a time budget before texts are read, so loads started by a tap have
 * time to fill the screen. The attendance test writes a punch into the backend before it opens the
 * attendance screen, so that screen's first load can include it.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import java.time.LocalDate;
import java.time.LocalTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubs.backend.AttendanceReader;
import stubs.backend.StandInBackend;

/**
 * A parent (0790000011, child أحمد سالم of class 1) follows the children: the shell's schedule page
 * shows their week, the report page ranks them, the evaluations list the child's subjects and the
 * family attendance shows who is in.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentChildrenTest {
  /**
   * Kept so that a test can write attendance straight into the backend instead of going through
   * the app.
   */
  private StandInBackend backend;

  @Before
  public void startBackend() throws Exception {
    // Runs before each test, so every test signs in against a backend it started itself.
    backend = StartApp.startBackend();
  }

  /** Signs the parent in through the sign-in screen; returns the screen it lands on. */
  private static Activity signInParent() throws Exception {
    return StartApp.signInByTaps("0790000011", "parent201");
  }

  @Test
  public void scheduleAndReportPagesShowTheChildren() throws Exception {
    Activity home = signInParent();
    assertEquals(ParentHomeShellActivity.class, home.getClass());

    home.findViewById(R.id.tab_schedule).performClick();
    StartApp.follow(home, 1500);
    View root = home.getWindow().getDecorView();
    // The message is the full collected text, so a failure shows what the screen actually showed.
    assertTrue(texts(root), texts(root).contains("جدول الأبناء"));
    // The week's first cell is its Sunday, when subject 1 (الرياضيات) meets.
    GridLayout week = StartApp.find(root, GridLayout.class);
    week.getChildAt(7).performClick();
    StartApp.follow(home, 300);
    String shown = texts(root);
    assertTrue(shown, shown.contains("الرياضيات") && shown.contains("أ. يوسف خليل") && shown.contains("أحمد سالم"));

    home.findViewById(R.id.tab_reports).performClick();
    StartApp.follow(home, 1500);
    shown = texts(root);
    assertTrue(shown, shown.contains("ترتيب الأبناء") && shown.contains("أحمد سالم"));
  }

  @Test
  public void evaluationsListTheChildsSubjectsAndTheirRanking() throws Exception {
    Activity screen = StartApp.openFromDrawer(signInParent(), "التقييمات");
    StartApp.follow(screen, 1500);
    View subject = StartApp.find(screen.getWindow().getDecorView(), "الرياضيات");
    assertNotNull(texts(screen.getWindow().getDecorView()), subject);

    ((View) subject.getParent().getParent()).performClick();
    StartApp.follow(screen, 1500);
    // The ranking opens as a dialog, so its texts come from the latest dialog's window and not
    // from the activity's.
    View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    assertTrue(texts(sheet), texts(sheet).contains("أحمد سالم") && texts(sheet).contains("85.0"));
  }

  @Test
  public void familyAttendanceShowsAChildWhoPunchedIn() throws Exception {
    Activity home = signInParent();
    // Five minutes before now keeps the punch in the past. Near midnight the subtraction wraps to
    // the day before: at 00:03 it gives 23:58, which is after now.
    LocalTime in = LocalTime.now().minusMinutes(5);
    // In that wrapped case the punch is set to 00:00, so it stays on today's date and not after
    // now.
    if (in.isAfter(LocalTime.now())) in = LocalTime.MIDNIGHT;
    // Two-digit hours and minutes, for example 08:05, which is the form the screen's "دخل" line is
    // expected to show.
    String punch = String.format("%02d:%02d", in.getHour(), in.getMinute());
    AttendanceReader.punch(backend, 101, LocalDate.now(), punch);

    Activity screen = StartApp.openFromDrawer(home, "حضور الأبناء");
    assertEquals(FamilyAttendanceActivity.class, screen.getClass());
    String shown = texts(screen.getWindow().getDecorView());
    assertTrue(shown, shown.contains("أحمد سالم") && shown.contains("حاضر") && shown.contains("دخل " + punch));
  }

  /**
   * Joins every text under root into one string, so a single contains check covers the whole
   * screen.
   */
  private static String texts(View root) {
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(root, out);
    return out.toString();
  }
}
