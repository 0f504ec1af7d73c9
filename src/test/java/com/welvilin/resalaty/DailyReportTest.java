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
    StartApp.startBackend();
    ApiService api = ApiClient.getApiService();
    StartApp.signIn("0790000021", "teacher301");
    int examId = api.taeSaveExam("t_ae_save_exam", 301, 0, "اختبار الجمع", 1, "2026-12-20", "2026-12-21", "09:00", "10:00",
        30, "", "sections", "1").execute().body().getExamId();
    api.taeSaveQuestion("t_ae_save_question", 301, examId, 0, "short", "كم يساوي ٢ + ٢؟", "5", "{\"answer\":\"4\"}", null).execute();
    StartApp.signIn("0790000001", "student101");
    api.submitExam("submit_exam", 101, examId, "{\"1\":\"4\"}").execute();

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
