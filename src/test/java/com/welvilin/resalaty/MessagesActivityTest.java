/*
 * The first test signs a student in, reads the chat list, opens a contact's chat and sends a
 * message through the input box. The second reaches the ItemTouchHelper attached to the message
 * list by reflection and drives its swipe callback by hand to open a message's menu. The third
 * carries a message to support and an answer back between two accounts on one device. Between the
 * accounts it clears the session with signedOutHere and approves the support sign-in on the
 * backend. The texts helper flattens a view tree's texts into one string for contains checks.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import unnamed.ChatMessageData;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A student's chat screen lists the class group and teacher from the stand-in; a chat opens and a sent message shows. */
@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {
  @Test
  public void listsChatsOpensOneAndSends() throws Exception {
    StartApp.startBackend();
    MessagesActivity screen = ChatTaps.openMessages("0790000001", "student101");
    String list = texts(screen.findViewById(R.id.rvChatList));
    // All three strings must appear in the one flattened list text, or the test fails and prints
    // that text.
    assertTrue(list, list.contains("الصف العاشر · أ") && list.contains("شكراً أستاذ") && list.contains("يوسف خليل"));

    // The chat is opened by tapping the row with that text; following the screen lets its messages
    // load.
    StartApp.tap(screen.findViewById(R.id.rvChatList), "يوسف خليل");
    StartApp.follow(screen, 1500);
    assertTrue(texts(screen.findViewById(R.id.rvMessages)).contains("أحسنت في اختبار الأمس يا أحمد"));

    EditText input = screen.findViewById(R.id.etMessage);
    input.setText("سأراجع الدرس اليوم");
    screen.findViewById(R.id.btnSendMessage).performClick();
    StartApp.follow(screen, 1500);
    assertTrue(texts(screen.findViewById(R.id.rvMessages)).contains("سأراجع الدرس اليوم"));
    // An empty input after sending shows the send path also cleared the field.
    assertTrue(input.getText().length() == 0);
  }

  @Test
  public void swipingAMessageRightOpensItsMenu() throws Exception {
    MessagesActivity screen = ChatTaps.openStudentChat("يوسف خليل");
    RecyclerView rv = screen.findViewById(R.id.rvMessages);

    // The callback of the ItemTouchHelper the screen attached to its message list.
    androidx.recyclerview.widget.ItemTouchHelper.Callback swipe = null;
    // An attached ItemTouchHelper registers itself as an item decoration, so scanning the
    // decorations finds it; its callback is in the private mCallback field, read by reflection.
    // With more than one helper, the last one found is used.
    for (int i = 0; i < rv.getItemDecorationCount(); i++) {
      if (rv.getItemDecorationAt(i) instanceof androidx.recyclerview.widget.ItemTouchHelper) {
        java.lang.reflect.Field f = androidx.recyclerview.widget.ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        swipe = (androidx.recyclerview.widget.ItemTouchHelper.Callback) f.get(rv.getItemDecorationAt(i));
      }
    }
    int pos = -1;
    // The row is found by message body through the adapter, since its position depends on the
    // loaded data; the loop stops at the first match, and pos stays -1 when none matches.
    for (int i = 0; i < rv.getAdapter().getItemCount() && pos < 0; i++) {
      ChatMessageData m = MessagesActivity.getAdapter(screen).getMessageAt(i);
      if (m != null && "أحسنت في اختبار الأمس يا أحمد".equals(m.getBody())) pos = i;
    }
    // The view holder exists only for a row that is bound on screen.
    RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(pos);
    // dX of 400 is a positive, rightward offset, and isCurrentlyActive true marks a drag in
    // progress; clearView then ends the gesture, after which the menu is expected to be showing.
    swipe.onChildDraw(new android.graphics.Canvas(), rv, row, 400f, 0f, androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_SWIPE, true);
    swipe.clearView(rv, row);

    android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    assertTrue(menu != null && menu.isShowing());
    // The menu is confirmed as this message menu by one of its item texts, found in the latest
    // dialog.
    assertTrue(StartApp.find(StartApp.latestDialog(), "نسخ") != null);
  }

  /**
   * A student writes to support from the settings; the support account, signed in on its own, reads
   * it in its inbox and answers; the support chat, hidden while empty, then shows in the student's list.
   */
  @Test
  public void studentWritesToSupportAndReadsTheAnswer() throws Exception {
    // The backend reference is kept so the support account's pending sign-in can be approved
    // later.
    stubs.backend.StandInBackend backend = StartApp.startBackend();
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    home.findViewById(R.id.tab_messages).performClick();
    MessagesActivity chats = (MessagesActivity) StartApp.follow(home, 1500);
    // find returns null here: before any message is sent, the support chat is absent from the
    // student's list.
    assertNull(StartApp.find(chats.findViewById(R.id.rvChatList), "الدعم الفني للتطبيق"));
    Activity settings = StartApp.openFromDrawer(home, "الإعدادات");
    StartApp.tap(settings.getWindow().getDecorView(), "تواصل مع الدعم الفني");
    // The cast requires the settings item to open a MessagesActivity aimed at support.
    MessagesActivity toSupport = (MessagesActivity) StartApp.follow(settings, 1500);
    ((EditText) toSupport.findViewById(R.id.etMessage)).setText("لا أرى واجب الرياضيات");
    toSupport.findViewById(R.id.btnSendMessage).performClick();
    StartApp.follow(toSupport, 1500);
    toSupport.onBackPressed();
    // Back must finish the support chat; this is checked before the screen is destroyed by hand.
    assertTrue(toSupport.isFinishing());
    // Finished, the screen is destroyed as the system would (its chat stops polling).
    androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(toSupport);
    // Opening the messages tab again gives a fresh list, which now includes the support chat.
    home.findViewById(R.id.tab_messages).performClick();
    chats = (MessagesActivity) StartApp.follow(home, 1500);
    assertNotNull(StartApp.find(chats.findViewById(R.id.rvChatList), "الدعم الفني للتطبيق"));

    // Clearing the session before the next account signs in keeps the student's session from being
    // reused.
    signedOutHere();
    Activity waiting = StartApp.signInByTaps("0790000031", "support401");
    // The support sign-in waits for a decision: the pending request id is read from the session
    // preferences (0 if absent) and approved on the backend, after which the waiting screen is
    // followed for up to the longer 4000.
    backend.decideSupportLogin(waiting.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("SUP_PENDING_REQ", 0), true);
    SupportHomeActivity support = (SupportHomeActivity) StartApp.follow(waiting, 4000);
    StartApp.tap(support.getTop(), "الصندوق");
    MessagesActivity inbox = (MessagesActivity) StartApp.follow(support, 1500);
    // The student's message must be readable from the support inbox list before its conversation
    // is opened.
    assertTrue(texts(inbox.findViewById(R.id.rvChatList)).contains("لا أرى واجب الرياضيات"));
    // The conversation is opened by tapping the sender's name shown in the inbox.
    StartApp.tap(inbox.findViewById(R.id.rvChatList), "أحمد سالم");
    StartApp.follow(inbox, 1500);
    ((EditText) inbox.findViewById(R.id.etMessage)).setText("أُضيف الواجب، حدّث الصفحة");
    inbox.findViewById(R.id.btnSendMessage).performClick();
    StartApp.follow(inbox, 1500);
    // Leaving the chat with back before clearing the session mirrors what the student did.
    inbox.onBackPressed();

    signedOutHere();
    // This signs the student in again and opens the support chat, which is listed now that it has
    // messages.
    MessagesActivity student = ChatTaps.openChatAsStudent("الدعم الفني للتطبيق");
    String chat = texts(student.findViewById(R.id.rvMessages));
    // Both the question and the support answer must be in the student's copy of the conversation.
    assertTrue(chat, chat.contains("لا أرى واجب الرياضيات") && chat.contains("أُضيف الواجب، حدّث الصفحة"));
  }

  /** This device forgets its session and last account, as another device would be signed in to afresh. */
  private static void signedOutHere() {
    // Both preference files are cleared with commit(), which writes synchronously, so the next
    // sign-in finds them empty.
    for (String prefs : new String[] {"AppSession", "SavedAccount"}) {
      ApplicationProvider.getApplicationContext().getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().clear().commit();
    }
    // The token is kept apart from the preferences, so it has to be cleared on its own.
    unnamed.SecureTokenStore.INSTANCE.clearToken();
  }

  private static String texts(android.view.View view) {
    // Collects every text below the view into one string, so callers can test it with contains.
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(view, out);
    return out.toString();
  }
}
