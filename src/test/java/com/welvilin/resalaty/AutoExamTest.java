package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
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
   * Teacher 301 makes by taps an exam of الرياضيات (its first subject, 5 marks): a multiple-choice
   * question (2 marks, ١٢ right), a true/false one (1, خطأ right) and a short-answer one (2, 6), and
   * sends it; student 101 opens it from "الاختبارات الآلية".
   */
  private Activity openChoiceExam() throws Exception {
    StartApp.startBackend();
    Activity teacher = StartApp.signInByTaps("0790000021", "teacher301");
    Activity exams = StartApp.openFromDrawer(teacher, "اختباراتي الذكية");
    StartApp.tap(exams.getWindow().getDecorView(), "اختبار جديد");
    Activity editor = StartApp.follow(exams, 1500);
    type(StartApp.latestDialog(), "عنوان الاختبار", "اختبار الضرب");
    type(StartApp.latestDialog(), "العلامة الكلية", "5");
    StartApp.tap(StartApp.latestDialog(), "حفظ");
    StartApp.follow(editor, 1500);

    View sheet = newQuestion(editor, "اختيار من متعدد", "٣ × ٤ = ؟", "2");
    String[] options = {"٧", "١٢", "١٠", "١٤"};
    for (int i = 0; i < options.length; i++) type(sheet, "الخيار " + (i + 1) + " (اضغط مطوّلاً لتحديده صحيحاً)", options[i]);
    hinted(sheet, "الخيار 2 (اضغط مطوّلاً لتحديده صحيحاً)").performLongClick();
    save(editor, sheet);
    sheet = newQuestion(editor, "صح أو خطأ", "٥ × ٠ = ٥", "1");
    StartApp.tap(sheet, "خطأ");
    save(editor, sheet);
    sheet = newQuestion(editor, "إجابة قصيرة", "٢ × ٣ = ؟", "2");
    type(sheet, "الإجابة النموذجية", "6");
    save(editor, sheet);
    StartApp.tap(editor.getWindow().getDecorView(), "أرسل للمراجعة");
    StartApp.tap(StartApp.latestDialog(), "أرسل");
    StartApp.follow(editor, 1500);
    assertNotNull(StartApp.find(editor.getWindow().getDecorView(), "قيد المراجعة"));
    StartApp.openFromDrawer(teacher, "تسجيل الخروج");

    home = StartApp.signInByTaps("0790000001", "student101");
    Activity list = StartApp.openFromDrawer(home, "الاختبارات الآلية");
    StartApp.tap(list.getWindow().getDecorView(), "اختبار الضرب");
    return StartApp.follow(list, 1500);
  }

  /** Taps "سؤال جديد", picks the type and types the question's text and marks; returns its sheet. */
  private static View newQuestion(Activity editor, String kind, String text, String marks) throws InterruptedException {
    StartApp.tap(editor.getWindow().getDecorView(), "سؤال جديد");
    StartApp.follow(editor, 300);
    StartApp.tap(StartApp.latestDialog(), kind);
    StartApp.follow(editor, 300);
    View sheet = StartApp.latestDialog();
    type(sheet, "نص السؤال", text);
    type(sheet, "العلامة", marks);
    return sheet;
  }

  /** Taps "حفظ السؤال" and waits for the stand-in's reply. */
  private static void save(Activity editor, View sheet) throws InterruptedException {
    StartApp.tap(sheet, "حفظ السؤال");
    StartApp.follow(editor, 1500);
  }

  /** Types text into the field under root whose hint is hint. */
  private static void type(View root, String hint, String text) {
    hinted(root, hint).setText(text);
  }

  private static EditText hinted(View view, String hint) {
    if (view instanceof EditText && hint.contentEquals(((EditText) view).getHint())) return (EditText) view;
    if (!(view instanceof ViewGroup)) return null;
    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
      EditText found = hinted(((ViewGroup) view).getChildAt(i), hint);
      if (found != null) return found;
    }
    return null;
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
