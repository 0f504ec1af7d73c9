package com.welvilin.resalaty;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.SecureTokenStore;

/** A smart exam the student submitted today shows among the day's quizzes on the daily report, opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class DailyReportTest {
  @Test
  public void submittedExamShowsAmongTodaysQuizzes() throws Exception {
    ExamHistoryTest.submitExamToday();

    Activity home = StartApp.signInByTaps("0790000001", "student101");
    Activity screen = StartApp.openFromDrawer(home, "التقرير اليومي");
    StartApp.follow(screen, 1500);
    View root = screen.getWindow().getDecorView();
    StringBuilder texts = new StringBuilder();
    StartApp.collectTexts(root, texts);
    View quizzes = screen.findViewById(R.id.rvDailyQuizzes);
    assertTrue(texts.toString(), quizzes.getVisibility() == View.VISIBLE && StartApp.find(quizzes, "اختبار الجمع") != null);
  }
}
