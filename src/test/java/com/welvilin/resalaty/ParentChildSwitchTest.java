package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Parent 0790000011 switches from his son أحمد سالم to his other child سارة يوسف and back by the home's
 * child switch: the home's average and exam history follow the chosen child, and he stays signed
 * in with his messages opening.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentChildSwitchTest {
  @Test
  public void parentSwitchesBetweenHisChildren() throws Exception {
    ExamHistoryTest.submitExamToday();
    Activity home = StartApp.signInByTaps("0790000011", "parent201");
    double ahmed = ApiClient.getApiService().getReportData("get_report_data", 101, 0).execute().body().getData().getAverage();

    home = pick(home, "سارة يوسف");
    assertFigures(home, "70.0%", "لا توجد اختبارات في هذا التاريخ");
    home = pick(home, "أحمد سالم");
    assertFigures(home, ahmed + "%", "اختبار الجمع");

    StartApp.tap(home.getWindow().getDecorView(), "الرسائل");
    Activity chats = StartApp.follow(home, 2000);
    assertEquals(MessagesActivity.class, chats.getClass());
    assertTrue(texts(chats), texts(chats).contains("يوسف خليل"));
    assertTrue(home.getSharedPreferences("AppSession", 0).getBoolean("isLoggedIn", false));
  }

  /** Opens the child switch and taps the child's row; returns the home rebuilt for him. */
  private static Activity pick(Activity home, String child) throws Exception {
    StartApp.tap(home.getWindow().getDecorView(), "التبديل بين أبنائك ▾");
    StartApp.follow(home, 300);
    StartApp.tap(StartApp.latestDialog(), child);
    StartApp.follow(home, 1500);
    // The pick recreates the shell (AccountSwitcher2.switchToAccount): the new one is the resumed shell.
    for (Activity shown : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
      if (shown instanceof ParentHomeShellActivity && shown != home) return shown;
    }
    throw new AssertionError("the home was not rebuilt for " + child);
  }

  private static void assertFigures(Activity home, String average, String history) throws Exception {
    assertEquals(ParentHomeShellActivity.class, home.getClass());
    assertEquals(average, ((TextView) home.findViewById(R.id.tvHomeEvalPercent)).getText().toString());
    home.findViewById(R.id.quizHeader).performClick();
    Activity exams = StartApp.follow(home, 2000);
    assertTrue(texts(exams), texts(exams).contains(history));
    exams.finish();
  }

  private static String texts(Activity screen) {
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(screen.getWindow().getDecorView(), out);
    return out.toString();
  }
}
