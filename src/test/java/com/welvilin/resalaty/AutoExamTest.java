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
import unnamed.SecureTokenStore;

/** A student opens a smart exam, answers its question and submits it; the stand-in marks it. */
@RunWith(RobolectricTestRunner.class)
public class AutoExamTest {
  @Test
  public void studentAnswersAndSubmitsExam() throws Exception {
    StartApp.startBackend();
    Context context = ApplicationProvider.getApplicationContext();
    ApiService api = ApiClient.getApiService();
    SecureTokenStore.INSTANCE.setToken(api.login("login", "0790000021", "teacher301", "dev-1", "test", "1.5.2").execute().body().getSessionToken());
    int examId = api.taeSaveExam("t_ae_save_exam", 301, 0, "اختبار الجمع", 1, "2026-12-20", "2026-12-21", "09:00", "10:00",
        30, "", "sections", "1").execute().body().getExamId();
    api.taeSaveQuestion("t_ae_save_question", 301, examId, 0, "short", "كم يساوي ٢ + ٢؟", "5", "{\"answer\":\"4\"}", null).execute();

    SecureTokenStore.INSTANCE.setToken(api.login("login", "0790000001", "student101", "dev-1", "test", "1.5.2").execute().body().getSessionToken());
    context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putInt("USER_ID", 101).putString("USER_ROLE", "student").putString("DEVICE_ID", "dev-1").commit();
    Activity exam = StartApp.follow(StartApp.launch(new Intent(context, AutoExamActivity.class)
        .putExtra("EXAM_ID", examId).putExtra("EXAM_TITLE", "اختبار الجمع").putExtra("DURATION", 30)), 1500);
    StringBuilder texts = new StringBuilder();
    StartApp.collectTexts(exam.getWindow().getDecorView(), texts);
    assertTrue(texts.toString(), texts.toString().contains("كم يساوي ٢ + ٢؟") && texts.toString().contains("الوقت المتبقي"));

    StartApp.find(exam.getWindow().getDecorView(), EditText.class).setText("4");
    StartApp.find(exam.getWindow().getDecorView(), Button.class).performClick();
    StartApp.follow(exam, 1500);
    assertEquals(View.GONE, StartApp.find(exam.getWindow().getDecorView(), Button.class).getVisibility());
    assertTrue(AutoExamActivity.isSubmitted((AutoExamActivity) exam));
  }
}
