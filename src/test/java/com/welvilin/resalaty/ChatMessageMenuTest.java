package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A chat message's menu, from the student's chat with the teacher: reply, edit, forward, pin and
 * save each reach the stand-in and show in the chat; the search bar finds a message.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageMenuTest {
  /**
   * A message that the seeded teacher chat already holds; the reply, select, forward, pin and save
   * tests all act on it.
   */
  private static final String TEACHER_MESSAGE = "أحسنت في اختبار الأمس يا أحمد";

  private static String texts(View view) {
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(view, out);
    return out.toString();
  }

  /** Long-presses the row showing text and taps the menu row named item. */
  private static void menu(MessagesActivity screen, String text, String item) {
    RecyclerView rv = screen.findViewById(R.id.rvMessages);
    View shown = StartApp.find(rv, text);
    assertNotNull(text, shown);
    while (shown.getParent() != rv) shown = (View) shown.getParent();
    shown.performLongClick();
    // The first idle lets the menu dialog appear before its item is tapped; the second lets the
    // tapped item's action run.
    ShadowLooper.idleMainLooper();
    StartApp.tap(StartApp.latestDialog(), item);
    ShadowLooper.idleMainLooper();
  }

  private static void send(MessagesActivity screen, String text) throws Exception {
    ((EditText) screen.findViewById(R.id.etMessage)).setText(text);
    screen.findViewById(R.id.btnSendMessage).performClick();
    StartApp.follow(screen, 1500);
  }

  @Test
  public void replyQuotesTheMessage() throws Exception {
    MessagesActivity screen = ChatTaps.openStudentChat("يوسف خليل");
    menu(screen, TEACHER_MESSAGE, "رد");
    assertEquals(View.VISIBLE, screen.findViewById(R.id.replyBar).getVisibility());
    send(screen, "شكراً أستاذ يوسف");
    String shown = texts(screen.findViewById(R.id.rvMessages));
    // The sent row shows the quoted message after the reply arrow, and the reply bar closes once
    // the reply is sent.
    assertTrue(shown, shown.contains("↩ " + TEACHER_MESSAGE));
    assertEquals(View.GONE, screen.findViewById(R.id.replyBar).getVisibility());
  }

  @Test
  public void replyStaysInItsChat() throws Exception {
    MessagesActivity screen = ChatTaps.openStudentChat("يوسف خليل");
    menu(screen, TEACHER_MESSAGE, "رد");
    // Leaves the chat with a reply pending and opens the class group. The message sent there must
    // carry no quote, so a pending reply must not follow the user into another chat.
    screen.findViewById(R.id.btnBackToList).performClick();
    StartApp.follow(screen, 1500);
    StartApp.tap(screen.findViewById(R.id.rvChatList), "الصف العاشر · أ");
    StartApp.follow(screen, 1500);
    send(screen, "صباح الخير");
    String shown = texts(screen.findViewById(R.id.rvMessages));
    assertTrue(shown, shown.contains("صباح الخير") && !shown.contains("↩ " + TEACHER_MESSAGE));
  }

  @Test
  public void selectPicksTheMessage() throws Exception {
    MessagesActivity screen = ChatTaps.openStudentChat("يوسف خليل");
    menu(screen, TEACHER_MESSAGE, "تحديد");
    assertEquals(View.VISIBLE, screen.findViewById(R.id.selectionBar).getVisibility());
    // One long-pressed message gives a selection count of 1.
    assertEquals("1", ((android.widget.TextView) screen.findViewById(R.id.tvRoomSelCount)).getText().toString());
  }

  @Test
  public void editChangesOnesOwnMessage() throws Exception {
    MessagesActivity screen = ChatTaps.openStudentChat("يوسف خليل");
    // The student sends the message first, so the edit acts on the student's own message.
    send(screen, "سأراجع الدرس");
    // Edit loads the message's text into the composer; sending again replaces the message, and its
    // row gains the edited label.
    menu(screen, "سأراجع الدرس", "تعديل");
    assertEquals("سأراجع الدرس", ((EditText) screen.findViewById(R.id.etMessage)).getText().toString());
    send(screen, "سأراجع الدرس الليلة");
    String shown = texts(screen.findViewById(R.id.rvMessages));
    assertTrue(shown, shown.contains("سأراجع الدرس الليلة") && shown.contains("مُعدّلة"));
  }

  @Test
  public void forwardSendsToThePickedChat() throws Exception {
    MessagesActivity screen = ChatTaps.openStudentChat("يوسف خليل");
    menu(screen, TEACHER_MESSAGE, "إعادة توجيه");
    // The forward dialog lists chats. The class group is ticked and confirmed, then the test opens
    // that group to find the forwarded text.
    StartApp.find(StartApp.latestDialog(), "الصف العاشر · أ").performClick();
    StartApp.tap(StartApp.latestDialog(), "تم");
    StartApp.follow(screen, 1500);
    screen.findViewById(R.id.btnBackToList).performClick();
    StartApp.follow(screen, 1500);
    StartApp.tap(screen.findViewById(R.id.rvChatList), "الصف العاشر · أ");
    StartApp.follow(screen, 1500);
    assertTrue(texts(screen.findViewById(R.id.rvMessages)).contains(TEACHER_MESSAGE));
  }

  @Test
  public void pinShowsTheMessageOverTheChat() throws Exception {
    MessagesActivity screen = ChatTaps.openStudentChat("يوسف خليل");
    menu(screen, TEACHER_MESSAGE, "تثبيت");
    StartApp.follow(screen, 1500);
    assertEquals(View.VISIBLE, screen.findViewById(R.id.pinnedBar).getVisibility());
    // The pinned bar's snippet holds the message's full text.
    assertEquals(TEACHER_MESSAGE, ((android.widget.TextView) screen.findViewById(R.id.tvPinnedSnippet)).getText().toString());
  }

  @Test
  public void saveKeepsTheMessageInSavedMessages() throws Exception {
    MessagesActivity screen = ChatTaps.openStudentChat("يوسف خليل");
    menu(screen, TEACHER_MESSAGE, "حفظ في الرسائل المحفوظة");
    StartApp.follow(screen, 1500);
    screen.findViewById(R.id.btnBackToList).performClick();
    StartApp.follow(screen, 1000);
    // Saved messages are reached from the chat list, so the test goes back to the list first.
    screen.findViewById(R.id.btnSavedMessages).performClick();
    StartApp.follow(screen, 1500);
    String shown = texts(screen.findViewById(R.id.rvMessages));
    assertTrue(shown, shown.contains(TEACHER_MESSAGE));
  }

  @Test
  public void searchFindsAMessage() throws Exception {
    MessagesActivity screen = ChatTaps.openStudentChat("الصف العاشر · أ");
    screen.findViewById(R.id.btnToggleSearchMessages).performClick();
    ((EditText) screen.findViewById(R.id.etSearchMessages)).setText("الواجب");
    ShadowLooper.idleMainLooper();
    // The query matches exactly one message in the class group, so the counter reads 1/1.
    assertEquals("1/1", ((android.widget.TextView) screen.findViewById(R.id.tvSearchCount)).getText().toString());
    ((EditText) screen.findViewById(R.id.etSearchMessages)).setText("لا توجد");
    // The no-results text is checked straight after setText, with no looper idle in between.
    assertEquals("لا نتائج", ((android.widget.TextView) screen.findViewById(R.id.tvSearchCount)).getText().toString());
  }
}
