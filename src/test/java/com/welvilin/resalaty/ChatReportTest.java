package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A student reports a message of the class group with a reason and a note; the group's other
 * teacher opens the group's reported messages from its menu and finds it there, with the reason's
 * label and the note.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatReportTest {
  private static final String REPORTED = "مرحباً بكم في مجموعة الصف، الواجب في الصفحة 45";

  @Test
  public void reportReachesTheGroupsTeacher() throws Exception {
    MessagesActivity student = ChatTaps.openStudentChat("الصف العاشر · أ");
    RecyclerView rv = student.findViewById(R.id.rvMessages);
    View row = StartApp.find(rv, REPORTED);
    while (row.getParent() != rv) row = (View) row.getParent();
    row.performLongClick();
    ShadowLooper.idleMainLooper();
    StartApp.tap(StartApp.latestDialog(), "إبلاغ");
    StartApp.follow(student, 500);
    View sheet = StartApp.latestDialog();
    StartApp.tap(sheet, "تنمّر");
    StartApp.find(sheet, android.widget.EditText.class).setText("يسخر من زميله");
    StartApp.tap(sheet, "⚑ إرسال البلاغ");
    StartApp.follow(student, 1500);
    // Out of the chat first, so its polling with the student's session stops before the switch.
    student.findViewById(R.id.btnBackToList).performClick();
    StartApp.follow(student, 1500);

    // The teacher signs in on a device of his own: no session there and no remembered account.
    unnamed.SecureTokenStore.INSTANCE.clearToken();
    student.getSharedPreferences("SavedAccount", Context.MODE_PRIVATE).edit().clear().commit();
    MessagesActivity teacher = ChatTaps.openMessages("0790000022", "teacher302");
    StartApp.tap(teacher.findViewById(R.id.rvChatList), "الصف العاشر · أ");
    StartApp.follow(teacher, 1500);
    teacher.findViewById(R.id.btnMore).performClick();
    ShadowLooper.idleMainLooper();
    StartApp.tap(StartApp.latestDialog(), "بلاغات الرسائل");
    Activity reports = StartApp.follow(teacher, 2000);
    assertEquals(ChatReportsActivity.class, reports.getClass());
    StringBuilder shown = new StringBuilder();
    StartApp.collectTexts(reports.getWindow().getDecorView(), shown);
    assertTrue(shown.toString(), shown.toString().contains("يوسف خليل") && shown.toString().contains(REPORTED)
        && shown.toString().contains("تنمّر") && shown.toString().contains("يسخر من زميله"));
  }
}
