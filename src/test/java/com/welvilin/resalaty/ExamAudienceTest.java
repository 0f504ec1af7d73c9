/*
 * Signs a teacher in through the API, creates a smart exam directly, and opens its editor on that
 * exam. The settings sheet is reached from the "البيانات" button; choosing chosen students adds a
 * row counting zero picks, and tapping that row fetches the class's students, so the picker dialog
 * is read only after waiting. Each tap is followed by idling the main looper so the dialog it
 * posts is showing.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import unnamed.SecureTokenStore;

/**
 * A teacher switches a smart exam's audience to chosen students in its settings sheet; the first
 * tap on the choice fetches the class's students and lists them to pick from.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamAudienceTest {
  @Test
  public void studentsAudienceFetchesAndListsTheStudents() throws Exception {
    StartApp.startBackend();
    Context context = ApplicationProvider.getApplicationContext();
    ApiService api = ApiClient.getApiService();
    // The login reply's session token goes into SecureTokenStore.INSTANCE; the preferences below
    // add the teacher's id, role and device.
    SecureTokenStore.INSTANCE.setToken(api.login("login", "0790000021", "teacher301", "dev-1", "test", "1.5.2").execute().body().getSessionToken());
    context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putInt("USER_ID", 301).putString("USER_ROLE", "teacher").putString("DEVICE_ID", "dev-1").commit();
    // The saved exam's id, from the reply body, is what the editor receives as "exam_id".
    int examId = api.taeSaveExam("t_ae_save_exam", 301, 0, "اختبار الكسور", 1, "2026-12-20", "2026-12-21", "09:00", "10:00",
        30, "", "sections", "1").execute().body().getExamId();

    Activity editor = StartApp.follow(StartApp.launch(new Intent(context, TeacherExamEditorActivity.class).putExtra("exam_id", examId)), 1500);
    StartApp.find(editor.getWindow().getDecorView(), "البيانات").performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The latest dialog after the tap is the settings sheet; it is kept to tell it apart from the
    // picker later.
    Dialog settings = ShadowDialog.getLatestDialog();
    StartApp.find(settings.getWindow().getDecorView(), "طلاب محدّدون").performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The row appears with a zero count and a prompt to pick, before any student is fetched.
    assertNotNull(StartApp.find(settings.getWindow().getDecorView(), "الطلاب المختارون: 0 — اضغط للاختيار"));

    StartApp.find(settings.getWindow().getDecorView(), "الطلاب المختارون: 0 — اضغط للاختيار").performClick();
    // The students come from the server, so the editor gets time before the newest dialog is read.
    StartApp.follow(editor, 1500);
    Dialog picker = ShadowDialog.getLatestDialog();
    // The picker is a second dialog, not the settings sheet, and lists a student of the class.
    assertTrue(picker != settings && StartApp.find(picker.getWindow().getDecorView(), "أحمد سالم") != null);
  }
}
