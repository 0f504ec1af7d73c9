package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import androidx.test.core.app.ApplicationProvider;
import com.google.firebase.messaging.RemoteMessage;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import unnamed.ChatEntity;
import unnamed.ChatMessageData;

/**
 * A chat push's notification: its mark-read action marks the chat read on the server, and its
 * reply action sends the typed reply into the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatNotificationActionsTest {
  /**
   * Reads the student's chat list from the server and returns the unread count of the contact with
   * id 301. The test fails when that chat is absent.
   */
  private static int unreadFromTeacher() throws Exception {
    for (ChatEntity c : ApiClient.getApiService().getChatList("get_chat_list", 101, "student", "", "dev-1").execute().body().getData().getContacts()) {
      if (c.getId() == 301) return c.getUnreadCount();
    }
    throw new AssertionError("no chat with the teacher");
  }

  /** Fires the notification's action titled title, with typed as the reply text when given. */
  private static void fire(Notification n, String title, String typed) throws Exception {
    for (Notification.Action a : n.actions) {
      // Only the first action whose title matches is fired; if no title matches, the method throws
      // AssertionError.
      if (!title.contentEquals(a.title)) continue;
      // Broadcasts the PendingIntent's saved intent directly instead of sending the PendingIntent,
      // so reply text can be attached to it first.
      Intent intent = shadowOf(a.actionIntent).getSavedIntent();
      if (typed != null) {
        Bundle results = new Bundle();
        results.putCharSequence("key_text_reply", typed);
        // Attaches typed as RemoteInput results under key_text_reply, the form a receiver reads
        // back with RemoteInput.getResultsFromIntent; the key must match the one the receiver
        // looks up.
        RemoteInput.addResultsToIntent(new RemoteInput[] {new RemoteInput.Builder("key_text_reply").build()}, intent, results);
      }
      ApplicationProvider.getApplicationContext().sendBroadcast(intent);
      ShadowLooper.idleMainLooper();
      // Sleeps 800 ms to give the action's server call time to finish before the caller's
      // assertions run.
      Thread.sleep(800);
      return;
    }
    throw new AssertionError("no action " + title);
  }

  /** Teacher 301's chat message arrives by push; the notification manager then shows it. */
  private static NotificationManager messageFromTeacher() {
    Map<String, String> data = new HashMap<>();
    data.put("type", "message");
    data.put("sender_id", "301");
    data.put("chat_type", "user");
    data.put("sender_name", "يوسف خليل");
    data.put("message", "أحسنت في اختبار الأمس يا أحمد");
    // Creates the service the way the system would, then hands it a data-only message in which
    // every field is a string.
    Robolectric.buildService(FcmService.class).create().get().onMessageReceived(new RemoteMessage.Builder("x").setData(data).build());
    NotificationManager nm = (NotificationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    return nm;
  }

  @Test
  public void markReadAndReplyReachTheServer() throws Exception {
    StartApp.startBackend();
    StartApp.signInStudent();
    // The seeded chat starts with one unread message from the teacher.
    assertEquals(1, unreadFromTeacher());

    NotificationManager nm = messageFromTeacher();
    Notification n = shadowOf(nm).getNotification(FcmService.notifIdOf("user", 301));

    fire(n, "تعليم كمقروء", null);
    assertEquals(0, unreadFromTeacher());
    // Marking the chat read also removes its notification.
    assertEquals(null, shadowOf(nm).getNotification(FcmService.notifIdOf("user", 301)));

    // The reply is fired from the Notification captured before it was removed, since the manager
    // no longer holds one.
    fire(n, "رد", "شكراً يا أستاذ");
    boolean sent = false;
    // Scans the chat's messages as the server holds them for the reply text, sent by student 101.
    for (Object o : ApiClient.getApiService().getChatMessages("get_chat_messages", 101, "student", "user", 301, "dev-1", "", "", "").execute().body().getData()) {
      ChatMessageData m = (ChatMessageData) o;
      if ("شكراً يا أستاذ".equals(m.getBody()) && m.getSenderId() == 101) sent = true;
    }
    assertTrue(sent);
  }

  @Test
  public void replyWhileTheServerIsDownIsShownAsNotSent() throws Exception {
    stubs.backend.StandInBackend server = StartApp.startBackend();
    StartApp.signInStudent();
    NotificationManager nm = messageFromTeacher();

    // The server is down during the broadcast and the idle, so the reply fails. It is brought back
    // up before the notification is read.
    server.down(true);
    fire(shadowOf(nm).getNotification(FcmService.notifIdOf("user", 301)), "رد", "شكراً يا أستاذ");
    ShadowLooper.idleMainLooper();
    server.down(false);
    java.util.List<NotificationCompat.MessagingStyle.Message> shown = NotificationCompat.MessagingStyle
        .extractMessagingStyleFromNotification(shadowOf(nm).getNotification(FcmService.notifIdOf("user", 301))).getMessages();
    // The last MessagingStyle message must be the reply, shown behind the not-sent warning prefix.
    assertEquals("⚠ لم تُرسل · شكراً يا أستاذ", shown.get(shown.size() - 1).getText().toString());
  }
}
