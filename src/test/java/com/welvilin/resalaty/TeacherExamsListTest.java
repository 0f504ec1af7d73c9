/*
 * Signs teacher 301 in by setting the session token and the AppSession values directly, saves one
 * draft exam through the API, then opens the exam list and checks that it shows that exam's title
 * and draft state. The exam's card is reached from its title text, and a click on it must open the
 * editor carrying the same exam id.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.SecureTokenStore;

/** A teacher's smart-exam list shows the draft exam from the stand-in; tapping it opens the editor on it. */
@RunWith(RobolectricTestRunner.class)
public class TeacherExamsListTest {
  @Test
  public void listShowsExamAndOpensEditor() throws Exception {
    StartApp.startBackend();
    Context context = ApplicationProvider.getApplicationContext();
    ApiService api = ApiClient.getApiService();
    SecureTokenStore.INSTANCE.setToken(api.login("login", "0790000021", "teacher301", "dev-1", "test", "1.5.2").execute().body().getSessionToken());
    context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putInt("USER_ID", 301).putString("USER_ROLE", "teacher").putString("DEVICE_ID", "dev-1").commit();
    // The returned id is kept so it can be compared with the extra on the editor's intent.
    int examId = api.taeSaveExam("t_ae_save_exam", 301, 0, "اختبار الكسور", 1, "2026-12-20", "2026-12-21", "09:00", "10:00",
        30, "", "sections", "1").execute().body().getExamId();

    Activity list = StartApp.follow(StartApp.launch(new Intent(context, TeacherExamsActivity.class)), 1500);
    StringBuilder texts = new StringBuilder();
    StartApp.collectTexts(list.getWindow().getDecorView(), texts);
    assertTrue(texts.toString(), texts.toString().contains("اختبار الكسور") && texts.toString().contains("مسودة"));

    // The title is a text view inside the card, so the search climbs parents to the first view
    // with a click listener; if none has one, card ends null and performClick throws.
    View card = StartApp.find(list.getWindow().getDecorView(), "اختبار الكسور");
    while (card != null && !card.hasOnClickListeners()) card = (View) card.getParent();
    card.performClick();
    Activity editor = StartApp.follow(list, 1500);
    assertTrue(editor instanceof TeacherExamEditorActivity);
    // getIntExtra falls back to 0, so a missing extra fails this comparison.
    assertEquals(examId, editor.getIntent().getIntExtra("exam_id", 0));
  }

}
