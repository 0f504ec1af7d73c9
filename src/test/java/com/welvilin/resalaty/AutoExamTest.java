package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import unnamed.StudentProgress;

/**
 * A student opens a smart exam from "الاختبارات الآلية", answers its question and submits it; the
 * stand-in marks it, the exam leaves his list, and his subject's ranking under his parent's
 * "التقييمات" counts its mark.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoExamTest {
  @Test
  public void studentAnswersAndSubmitsExam() throws Exception {
    StartApp.startBackend();
    ApiService api = ApiClient.getApiService();
    StartApp.signIn("0790000021", "teacher301");
    int examId = api.taeSaveExam("t_ae_save_exam", 301, 0, "اختبار الجمع", 1, "2026-12-20", "2026-12-21", "09:00", "10:00",
        30, "", "sections", "1").execute().body().getExamId();
    api.taeSaveQuestion("t_ae_save_question", 301, examId, 0, "short", "كم يساوي ٢ + ٢؟", "5", "{\"answer\":\"4\"}", null).execute();
    api.taeSubmit("t_ae_submit", 301, examId).execute();

    Activity home = StartApp.signInByTaps("0790000001", "student101");
    Activity list = StartApp.openFromDrawer(home, "الاختبارات الآلية");
    StartApp.tap(list.getWindow().getDecorView(), "اختبار الجمع");
    Activity exam = StartApp.follow(list, 1500);
    StringBuilder texts = new StringBuilder();
    StartApp.collectTexts(exam.getWindow().getDecorView(), texts);
    assertTrue(texts.toString(), texts.toString().contains("كم يساوي ٢ + ٢؟") && texts.toString().contains("الوقت المتبقي"));

    StartApp.find(exam.getWindow().getDecorView(), EditText.class).setText("4");
    StartApp.find(exam.getWindow().getDecorView(), Button.class).performClick();
    StartApp.follow(exam, 1500);
    assertEquals(View.GONE, StartApp.find(exam.getWindow().getDecorView(), Button.class).getVisibility());
    assertTrue(AutoExamActivity.isSubmitted((AutoExamActivity) exam));

    // Opened again, the list no longer offers the submitted exam.
    list = StartApp.openFromDrawer(home, "الاختبارات الآلية");
    assertNull(StartApp.find(list.getWindow().getDecorView(), "اختبار الجمع"));
    assertEquals(View.VISIBLE, list.findViewById(R.id.tvEmpty).getVisibility());

    // His parent's ranking of الرياضيات: his 80% and 90% quizzes and the exam's 5 of 5, 90.0 over three results.
    StartApp.openFromDrawer(home, "تسجيل الخروج");
    Activity evaluations = StartApp.openFromDrawer(StartApp.signInByTaps("0790000011", "parent201"), "التقييمات");
    StartApp.follow(evaluations, 1500);
    ((View) StartApp.find(evaluations.getWindow().getDecorView(), "الرياضيات").getParent().getParent()).performClick();
    StartApp.follow(evaluations, 1500);
    texts.setLength(0);
    StartApp.collectTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
    assertTrue(texts.toString(), texts.toString().contains("أحمد سالم") && texts.toString().contains("90.0"));
    StudentProgress row = api.getStudentsProgress("get_students_progress", 1).execute().body().getStudents().get(0);
    assertEquals(3, row.getQuizzesCount());
    assertEquals(90.0, row.getAverageScore(), 0.001);
  }

  /**
   * The options come on cards and صح / خطأ; of two tapped cards only the last stays selected, and all
   * answers right give the exam's 5 marks, which his parent's ranking of الرياضيات counts (80%, 90%, 100%).
   */
  @Test
  public void choiceCardsTakeTheAnswersForFullMarks() throws Exception {
    Activity exam = openChoiceExam();
    View root = exam.getWindow().getDecorView();
    StringBuilder texts = new StringBuilder();
    StartApp.collectTexts(root, texts);
    for (String option : new String[]{"٧", "١٢", "١٠", "١٤", "صح", "خطأ"}) assertTrue(texts.toString(), texts.toString().contains(option + "\n"));
    View wrong = tapCard(root, "٧");
    View right = tapCard(root, "١٢");
    assertTrue(right.isSelected() && !wrong.isSelected());
    assertNotSame(wrong.getBackground().getCurrent(), right.getBackground().getCurrent());
    tapCard(root, "خطأ");
    StartApp.find(root, EditText.class).setText("6");
    assertTrue(submit(exam).contains("علامتك: 5.0"));

    StartApp.openFromDrawer(home, "تسجيل الخروج");
    Activity evaluations = StartApp.openFromDrawer(StartApp.signInByTaps("0790000011", "parent201"), "التقييمات");
    StartApp.follow(evaluations, 1500);
    ((View) StartApp.find(evaluations.getWindow().getDecorView(), "الرياضيات").getParent().getParent()).performClick();
    StartApp.follow(evaluations, 1500);
    texts.setLength(0);
    StartApp.collectTexts(StartApp.latestDialog(), texts);
    assertTrue(texts.toString(), texts.toString().contains("90.0"));
  }

  /** A wrong option loses its question's 2 marks. */
  @Test
  public void wrongOptionLosesItsMarks() throws Exception {
    Activity exam = openChoiceExam();
    View root = exam.getWindow().getDecorView();
    tapCard(root, "١٠");
    tapCard(root, "خطأ");
    StartApp.find(root, EditText.class).setText("6");
    assertTrue(submit(exam).contains("علامتك: 3.0"));
  }

  private Activity home;

  /**
   * Teacher 301's exam of الرياضيات: a multiple-choice question (2 marks, ١٢ right), a true/false one
   * (1, خطأ right) and a short-answer one (2, 6), opened by student 101 from "الاختبارات الآلية".
   */
  private Activity openChoiceExam() throws Exception {
    StartApp.startBackend();
    ApiService api = ApiClient.getApiService();
    StartApp.signIn("0790000021", "teacher301");
    int examId = api.taeSaveExam("t_ae_save_exam", 301, 0, "اختبار الضرب", 1, "2026-12-20", "2026-12-21", "09:00", "10:00",
        30, "", "sections", "1").execute().body().getExamId();
    api.taeSaveQuestion("t_ae_save_question", 301, examId, 0, "mcq", "٣ × ٤ = ؟", "2",
        "{\"options\":[\"٧\",\"١٢\",\"١٠\",\"١٤\"],\"correct\":1}", null).execute();
    api.taeSaveQuestion("t_ae_save_question", 301, examId, 0, "tf", "٥ × ٠ = ٥", "1", "{\"tf\":false}", null).execute();
    api.taeSaveQuestion("t_ae_save_question", 301, examId, 0, "short", "٢ × ٣ = ؟", "2", "{\"answer\":\"6\"}", null).execute();
    api.taeSubmit("t_ae_submit", 301, examId).execute();

    home = StartApp.signInByTaps("0790000001", "student101");
    Activity list = StartApp.openFromDrawer(home, "الاختبارات الآلية");
    StartApp.tap(list.getWindow().getDecorView(), "اختبار الضرب");
    return StartApp.follow(list, 1500);
  }

  /** Taps the option card showing text and returns it. */
  private static View tapCard(View root, String text) {
    View card = (View) StartApp.find(root, text).getParent();
    card.performClick();
    return card;
  }

  /** Taps "تسليم الاختبار" and returns the texts of the result dialog. */
  private static String submit(Activity exam) throws InterruptedException {
    StartApp.tap(exam.getWindow().getDecorView(), "تسليم الاختبار");
    StartApp.follow(exam, 1500);
    StringBuilder texts = new StringBuilder();
    StartApp.collectTexts(StartApp.latestDialog(), texts);
    return texts.toString();
  }
}
