/*
 * Signs teacher 301 in, saves a draft exam (and a question) straight through the API, then opens
 * the smart-exam editor on that exam and checks what it renders. signInWithDraftExam has to run
 * first in each test: it stores the session token and the AppSession values (user id, role, device
 * id) the screens read, and it returns the exam id that both the question save and the editor's
 * intent use. The first test submits the exam from the editor; the second edits a question in the
 * editor's dialog and then inspects the requests the backend recorded.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import androidx.test.core.app.ApplicationProvider;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.StandInBackend;
import unnamed.ActivityTask;
import unnamed.SecureTokenStore;

/** A teacher opens a draft exam in the smart-exam editor, sees it with its question, and sends it for review. */
@RunWith(RobolectricTestRunner.class)
public class TeacherExamEditorTest {
  @Test
  public void editorShowsExamAndSendsItForReview() throws Exception {
    StartApp.startBackend();
    Context context = ApplicationProvider.getApplicationContext();
    ApiService api = ApiClient.getApiService();
    int examId = signInWithDraftExam(context, api);
    // The question is saved before the editor opens, so the editor's first load already lists it
    // with the marks sent here.
    api.taeSaveQuestion("t_ae_save_question", 301, examId, 0, "tf", "نصف العدد ٤ يساوي ٢", "2", "{\"tf\":true}", null).execute();

    // Following the launched screen for up to 1500 ms gives the editor time to load the exam
    // before its texts are read.
    Activity editor = StartApp.follow(StartApp.launch(new Intent(context, TeacherExamEditorActivity.class).putExtra("exam_id", examId)), 1500);
    StringBuilder texts = new StringBuilder();
    StartApp.collectTexts(editor.getWindow().getDecorView(), texts);
    assertTrue(texts.toString(), texts.toString().contains("اختبار الكسور") && texts.toString().contains("نصف العدد ٤ يساوي ٢")
        && texts.toString().contains("مسودة"));

    // The editor's ActivityTask with argument 4 must move the exam out of the draft state; follow
    // then waits for the reply and the redraw.
    new ActivityTask((TeacherExamEditorActivity) editor, 4).invoke();
    StartApp.follow(editor, 1500);
    texts.setLength(0);
    StartApp.collectTexts(editor.getWindow().getDecorView(), texts);
    assertTrue(texts.toString(), texts.toString().contains("قيد المراجعة") && texts.toString().contains("اسحب"));
  }

  /** Signs teacher 301 in and saves a draft exam, whose id it returns. */
  private static int signInWithDraftExam(Context context, ApiService api) throws Exception {
    // The prefs are written with commit() rather than apply() so they are on disk before any
    // screen starts and reads them.
    SecureTokenStore.INSTANCE.setToken(api.login("login", "0790000021", "teacher301", "dev-1", "test", "1.5.2").execute().body().getSessionToken());
    context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putInt("USER_ID", 301).putString("USER_ROLE", "teacher").putString("DEVICE_ID", "dev-1").commit();
    return api.taeSaveExam("t_ae_save_exam", 301, 0, "اختبار الكسور", 1, "2026-12-20", "2026-12-21", "09:00", "10:00",
        30, "", "sections", "1").execute().body().getExamId();
  }

  /** Editing only the text of a saved question keeps the mark and the model answer it had. */
  @Test
  public void editingQuestionTextKeepsItsMarkAndAnswer() throws Exception {
    StandInBackend backend = StartApp.startBackend();
    Context context = ApplicationProvider.getApplicationContext();
    ApiService api = ApiClient.getApiService();
    int examId = signInWithDraftExam(context, api);
    // A short-answer question with marks "3" and an answer inside its data JSON; these are the
    // values the assertions below expect to survive the edit.
    api.taeSaveQuestion("t_ae_save_question", 301, examId, 0, "short", "نصف العدد ٤", "3", "{\"answer\":\"٢\"}", null).execute();

    Activity editor = StartApp.follow(StartApp.launch(new Intent(context, TeacherExamEditorActivity.class).putExtra("exam_id", examId)), 1500);
    // The row is matched by its full shown text: the numbered question text, then its type label
    // on the next line.
    StartApp.tap(editor.getWindow().getDecorView(), "1. نصف العدد ٤\nإجابة قصيرة");
    StartApp.find(StartApp.latestDialog(), EditText.class).setText("ما نصف العدد ٤؟");
    StartApp.tap(StartApp.latestDialog(), "حفظ السؤال");
    StartApp.follow(editor, 1500);

    // The test takes the last entry to be the editor's save; the setup save made through the API
    // above comes earlier.
    List<Map<String, String>> saved = backend.received("t_ae_save_question");
    Map<String, String> last = saved.get(saved.size() - 1);
    assertEquals("ما نصف العدد ٤؟", last.get("text"));
    assertEquals("3", last.get("marks"));
    // The data field arrives as a JSON string, so it is parsed to read the answer.
    assertEquals("٢", new JSONObject(last.get("data")).getString("answer"));
  }
}
