package com.welvilin.resalaty;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A teacher opens his course accounts from his home's navigation row: one course per subject with its class, who paid and his share,
 * each student's payment against its price.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherCourseAccountsTest {
  @Test
  public void coursesShowTheirStudentsPayments() throws Exception {
    StartApp.startBackend();
    Activity home = StartApp.signInByTaps("0790000021", "teacher301");
    home.findViewById(R.id.nav_students_payments).performClick();
    Activity screen = StartApp.follow(home, 2000);
    String shown = texts(screen);
    assertTrue(shown, shown.contains("2\nدورات\n2\nطالباً\n50٪\nنسبة الدفع"));
    assertTrue(shown, shown.contains("الفيزياء الصف الحادي عشر · ب\n1\nطالباً\n0\nدفعوا\n55٪\nحصّتك\nالمحصَّل 15,000 · حصّتك 8,250"));
    // Each course's students open under it.
    for (TextView more; (more = StartApp.find(screen.getWindow().getDecorView(), "عرض الطلاب (1) ⌄")) != null; ) more.performClick();
    shown = texts(screen);
    assertTrue(shown, shown.contains("أحمد سالم"));
    assertTrue(shown, shown.contains("سارة يوسف"));
    assertTrue(shown, shown.contains("15,000 من 45,000"));
  }

  private static String texts(Activity screen) {
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(screen.getWindow().getDecorView(), out);
    return out.toString();
  }
}
