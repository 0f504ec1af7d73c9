package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A student reports a message of the class group with a reason; the group's other teacher opens
 * the group's reported messages from its menu and finds it there.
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
    ChatTaps.tap(ChatTaps.sheet(), "إبلاغ");
    StartApp.follow(student, 500);
    View sheet = ChatTaps.sheet();
    ChatTaps.tap(sheet, "إزعاج متكرّر");
    ChatTaps.tap(sheet, "⚑ إرسال البلاغ");
    StartApp.follow(student, 1500);
    // Out of the chat first, so its polling with the student's session stops before the switch.
    student.findViewById(R.id.btnBackToList).performClick();
    StartApp.follow(student, 1500);

    ChatTaps.signInAs("0790000022", "teacher302", 302, "teacher");
    MessagesActivity teacher = Robolectric.buildActivity(MessagesActivity.class).setup().get();
    StartApp.follow(teacher, 1500);
    ChatTaps.tap(teacher.findViewById(R.id.rvChatList), "الصف العاشر · أ");
    StartApp.follow(teacher, 1500);
    teacher.findViewById(R.id.btnMore).performClick();
    ShadowLooper.idleMainLooper();
    ChatTaps.tap(ChatTaps.sheet(), "بلاغات الرسائل");
    Activity reports = StartApp.follow(teacher, 2000);
    assertEquals(ChatReportsActivity.class, reports.getClass());
    StringBuilder shown = new StringBuilder();
    StartApp.collectTexts(reports.getWindow().getDecorView(), shown);
    assertTrue(shown.toString(), shown.toString().contains("يوسف خليل") && shown.toString().contains(REPORTED));
  }
}
