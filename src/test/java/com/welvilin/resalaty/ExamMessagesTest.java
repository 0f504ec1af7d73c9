/*
 * Checks two refusals shown to the student. In the first, the exam and one short question are made
 * through the API and submitted once there, so the submit tapped in AutoExamActivity is the second
 * and must bring the already-submitted message while the button stays visible. In the second, a
 * subject row on the evaluation screen opens a sheet whose send, tapped with no faces chosen,
 * shows a toast and leaves the sheet open.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A smart exam sent a second time says it was already submitted; an evaluation sent without its faces says what is missing. */
@RunWith(RobolectricTestRunner.class)
public class ExamMessagesTest {
  @Test
  public void secondSubmissionIsRefusedVisibly() throws Exception {
    StartApp.startBackend();
    Context context = ApplicationProvider.getApplicationContext();
    ApiService api = ApiClient.getApiService();
    StartApp.signIn("0790000021", "teacher301");
    int examId = api.taeSaveExam("t_ae_save_exam", 301, 0, "اختبار الجمع", 1, "2026-12-20", "2026-12-21", "09:00", "10:00",
        30, "", "sections", "1").execute().body().getExamId();
    // One short question, worth 5, whose answer key is 4; the submissions below answer question 1
    // with 4.
    api.taeSaveQuestion("t_ae_save_question", 301, examId, 0, "short", "كم يساوي ٢ + ٢؟", "5", "{\"answer\":\"4\"}", null).execute();
    StartApp.signInStudent();
    // This direct submission makes the screen's later submit a repeat.
    api.submitExam("submit_exam", 101, examId, "{\"1\":\"4\"}").execute();

    // The screen takes the exam's id, title and 30-minute duration as extras.
    Activity exam = StartApp.follow(StartApp.launch(new Intent(context, AutoExamActivity.class)
        .putExtra("EXAM_ID", examId).putExtra("EXAM_TITLE", "اختبار الجمع").putExtra("DURATION", 30)), 1500);
    StartApp.find(exam.getWindow().getDecorView(), EditText.class).setText("4");
    // The answer field and the submit button are found by type.
    StartApp.find(exam.getWindow().getDecorView(), Button.class).performClick();
    // The bar stays 3.5 s: the screen is read as soon as the reply is in.
    String shown = "";
    // Up to 50 rounds of 50 ms real sleep plus 50 ms of looper time; each round rebuilds the text
    // from scratch, so shown holds the current screen.
    for (int i = 0; i < 50 && !shown.contains("سبق تسليم هذا الاختبار"); i++) {
      Thread.sleep(50);
      org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
      StringBuilder texts = new StringBuilder();
      StartApp.collectTexts(exam.getWindow().getDecorView(), texts);
      shown = texts.toString();
    }
    assertTrue(shown, shown.contains("سبق تسليم هذا الاختبار"));
    // After the refusal the submit button is still shown.
    assertEquals(View.VISIBLE, StartApp.find(exam.getWindow().getDecorView(), Button.class).getVisibility());
  }

  @Test
  public void evaluationSentWithoutFacesSaysSo() throws Exception {
    StartApp.startBackend();
    StartApp.signInStudent();
    Activity screen = StartApp.follow(org.robolectric.Robolectric.buildActivity(EvaluationActivity.class).setup().get(), 1500);
    View row = StartApp.find(screen.getWindow().getDecorView(), "الرياضيات");
    while (!row.hasOnClickListeners()) row = (View) row.getParent();
    row.performClick();
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    View sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    StartApp.find(sheet, "إرسال التقييم").performClick();
    // Sending without faces is stopped with this toast.
    assertEquals("يرجى اختيار وجه لكل سؤال", ShadowToast.getTextOfLatestToast());
    // The sheet is still showing, so the student can pick the faces and send again.
    assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
  }
}
