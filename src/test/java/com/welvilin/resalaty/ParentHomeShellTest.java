/*
 * Signs a parent in through the sign-in screen and checks the parent home shell that opens. It
 * checks the greeting, the attendance pill, the reports tab moving the pager, the home page's
 * average and exam history, and the drawer's evaluations entry. The expected average is read from
 * the same report API the app calls, so the test follows whatever the backend computes instead of
 * a fixed number.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A parent signs in and lands on the parent home shell, greeted on its home page with the child's
 * attendance pill; the reports tab turns the pager to page 2; the home page's average and exam
 * history are the child's; the drawer's evaluations entry opens the children's evaluations.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentHomeShellTest {

  @Before
  public void startBackend() throws Exception {
    // The backend it returns is not kept, because no test here writes to it directly.
    StartApp.startBackend();
  }

  @Test
  public void parentSignInOpensParentHomeShell() throws Exception {
    Activity home = StartApp.signInByTaps("0790000011", "parent201");

    assertEquals(ParentHomeShellActivity.class, home.getClass());
    // Runs the work posted to the main looper, so the greeting and pill texts are set before they
    // are collected.
    ShadowLooper.idleMainLooper();
    StringBuilder texts = new StringBuilder();
    StartApp.collectTexts(home.getWindow().getDecorView(), texts);
    assertTrue(texts.toString(), texts.toString().contains("مرحبًا سالم أحمد"));
    assertTrue(texts.toString(), texts.toString().contains("لم يُسجَّل حضور اليوم"));

    home.findViewById(R.id.tab_reports).performClick();
    ShadowLooper.idleMainLooper();
    // The reports tab must turn the pager to page index 2 and change the title.
    assertEquals(2, ((ViewPager2) home.findViewById(R.id.homePager)).getCurrentItem());
    assertEquals("تقرير ابنك", home.getTitle().toString());
  }

  @Test
  public void homeShowsTheChildsAverageAndExamHistory() throws Exception {
    // The exam is submitted before sign-in, so the home page's first load already has it in the
    // exam history.
    ExamHistoryTest.submitExamToday();
    Activity home = StartApp.signInByTaps("0790000011", "parent201");
    StartApp.follow(home, 1500);
    // The expected text is this double followed by "%". Double concatenation keeps the decimal, so
    // 85 gives "85.0%".
    double childAverage = ApiClient.getApiService().getReportData("get_report_data", 101, 0).execute().body().getData().getAverage();
    assertEquals(childAverage + "%", ((TextView) home.findViewById(R.id.tvHomeEvalPercent)).getText().toString());

    home.findViewById(R.id.quizHeader).performClick();
    // follow returns the activity the tap started, which is the exam history screen.
    Activity history = StartApp.follow(home, 2000);
    assertEquals(ExamHistoryActivity.class, history.getClass());
    assertNotNull(StartApp.find(history.findViewById(R.id.rvExamHistory), "اختبار الجمع"));
  }

  @Test
  public void drawerOpensEvaluations() throws Exception {
    Activity home = StartApp.signInByTaps("0790000011", "parent201");
    DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
    // The drawer is opened in code, and the looper is idled so the menu rows are in place before
    // one is looked up.
    drawer.openDrawer(GravityCompat.START);
    ShadowLooper.idleMainLooper();

    ((View) StartApp.find(home.findViewById(R.id.nav_view), "التقييمات").getParent()).performClick();
    assertEquals(ParentEvaluationsActivity.class, StartApp.follow(home, 2000).getClass());
    // Choosing an entry must also close the drawer.
    assertEquals(false, drawer.isDrawerOpen(GravityCompat.START));
  }
}
