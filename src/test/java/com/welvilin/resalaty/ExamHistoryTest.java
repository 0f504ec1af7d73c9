package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * "سجل الاختبارات" of the student's home lists the day's exams under the day's summary, two exams
 * of a subject on its first screen under the subject's header; a day without exams shows the
 * empty-day text, the summary hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamHistoryTest {
  @Test
  @Config(qualifiers = "w411dp-h891dp") // a phone: the list's first screen holds the header and both exams
  public void dayListsItsExamsAndEmptyDayHidesSummary() throws Exception {
    submitExamToday();
    submitExam("اختبار الطرح");
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    home.findViewById(R.id.quizHeader).performClick();
    Activity history = StartApp.follow(home, 2000);
    View list = history.findViewById(R.id.rvExamHistory);
    TextView header = list.findViewById(R.id.tvGroupName);
    View first = row(list, StartApp.find(list, "اختبار الجمع")), second = row(list, StartApp.find(list, "اختبار الطرح"));
    assertEquals("الرياضيات", header.getText().toString());
    assertTrue(row(list, header).getBottom() <= Math.min(first.getTop(), second.getTop()));
    assertTrue(Math.max(first.getBottom(), second.getBottom()) <= list.getHeight());
    assertEquals(View.VISIBLE, history.findViewById(R.id.summaryRow).getVisibility());

    history.findViewById(R.id.btnPrevDate).performClick();
    StartApp.follow(history, 1500);
    StringBuilder texts = new StringBuilder();
    StartApp.collectTexts(history.getWindow().getDecorView(), texts);
    assertTrue(texts.toString(), texts.toString().contains("لا توجد اختبارات في هذا التاريخ"));
    assertFalse(texts.toString(), texts.toString().contains("معدّل اليوم"));
  }

  /** The list's row that holds v. */
  private static View row(View list, View v) {
    while (v.getParent() != list) v = (View) v.getParent();
    return v;
  }

  /** Student 101 submits today a smart exam of teacher 301's, "اختبار الجمع" (DailyReportTest starts from it too). */
  static void submitExamToday() throws Exception {
    StartApp.startBackend();
    submitExam("اختبار الجمع");
  }

  /** Student 101 submits today a smart exam of teacher 301's in الرياضيات, titled title. */
  static void submitExam(String title) throws Exception {
    ApiService api = ApiClient.getApiService();
    StartApp.signIn("0790000021", "teacher301");
    int examId = api.taeSaveExam("t_ae_save_exam", 301, 0, title, 1, "2026-12-20", "2026-12-21", "09:00", "10:00",
        30, "", "sections", "1").execute().body().getExamId();
    api.taeSaveQuestion("t_ae_save_question", 301, examId, 0, "short", "كم يساوي ٢ + ٢؟", "5", "{\"answer\":\"4\"}", null).execute();
    StartApp.signIn("0790000001", "student101");
    assertNotNull(api.submitExam("submit_exam", 101, examId, "{\"1\":\"4\"}").execute().body());
  }
}
