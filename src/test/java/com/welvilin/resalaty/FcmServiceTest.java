/*
 * Delivers announcement and chat pushes to a freshly created FcmService and searches the
 * NotificationManager's posted notifications for their text. Each search also builds a running
 * text of what was posted, used as the failure message. The chat test goes on to the
 * notification's content intent and expects MessagesActivity opened on the sender; the last test
 * calls the static FcmService.buildOpenIntent directly with the announcement's data, with nothing
 * posted.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.google.firebase.messaging.RemoteMessage;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An announcement or chat push posts its notification; tapping an announcement's opens the announcements at it. */
@RunWith(RobolectricTestRunner.class)
public class FcmServiceTest {
  /**
   * Shared by two tests: the announcement's id travels as the string "42".
   */
  private static Map<String, String> announcement() {
    Map<String, String> data = new HashMap<>();
    data.put("type", "announcement");
    data.put("ann_id", "42");
    data.put("title", "عطلة رسمية يوم الخميس");
    data.put("body", "يتوقف الدوام يوم الخميس القادم");
    return data;
  }

  @Test
  public void announcementPushPostsNotification() {
    FcmService service = Robolectric.buildService(FcmService.class).create().get();
    // The message is delivered straight to onMessageReceived, with "x" as the sender and only the
    // data map.
    service.onMessageReceived(new RemoteMessage.Builder("x").setData(announcement()).build());

    NotificationManager nm = (NotificationManager) ApplicationProvider.getApplicationContext()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    StringBuilder titles = new StringBuilder();
    boolean found = false;
    for (Notification n : shadowOf(nm).getAllNotifications()) {
      CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
      titles.append(title).append(" | ");
      // A partial match on the title is enough; titles without it only feed the failure message.
      if (title != null && title.toString().contains("عطلة رسمية يوم الخميس")) found = true;
    }
    assertTrue(titles.toString(), found);
  }

  @Test
  public void messagePushPostsConversationNotification() {
    // A one-to-one chat push from sender 7 with its message text.
    Map<String, String> data = new HashMap<>();
    data.put("type", "message");
    data.put("sender_id", "7");
    data.put("chat_type", "user");
    data.put("sender_name", "أحمد سالم");
    data.put("message", "هل حللت الواجب؟");
    FcmService service = Robolectric.buildService(FcmService.class).create().get();
    service.onMessageReceived(new RemoteMessage.Builder("x").setData(data).build());

    NotificationManager nm = (NotificationManager) ApplicationProvider.getApplicationContext()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    StringBuilder shown = new StringBuilder();
    Notification posted = null;
    for (Notification n : shadowOf(nm).getAllNotifications()) {
      // before marks where this notification's text starts, so the search below matches only text
      // it added.
      int before = shown.length();
      shown.append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(" | ");
      // A conversation-style notification keeps its messages in EXTRA_MESSAGES, each a Bundle
      // whose "text" is read here.
      android.os.Parcelable[] messages = n.extras.getParcelableArray(Notification.EXTRA_MESSAGES);
      if (messages != null) {
        for (android.os.Parcelable m : messages) shown.append(((android.os.Bundle) m).getCharSequence("text")).append(" | ");
      }
      shown.append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append(" | ");
      // Title, each message and the plain text are all searched; if several notifications match,
      // the last one wins.
      if (shown.indexOf("هل حللت الواجب؟", before) >= 0) posted = n;
    }
    assertTrue(shown.toString(), posted != null);
    // Its tap opens the conversation.
    Intent open = shadowOf(posted.contentIntent).getSavedIntent();
    assertEquals(MessagesActivity.class.getName(), open.getComponent().getClassName());
    // The conversation to open is the sender's: OPEN_CHAT_ID equals the push's sender_id, 7.
    assertEquals(7, open.getIntExtra("OPEN_CHAT_ID", 0));
  }

  @Test
  public void tappedAnnouncementOpensAnnouncementsAtIt() {
    // No notification is posted here; the intent comes from the same data an announcement push
    // carries.
    Intent open = FcmService.buildOpenIntent(ApplicationProvider.getApplicationContext(), announcement());
    assertNotNull(open);
    assertEquals(AllAnnouncementsActivity.class.getName(), open.getComponent().getClassName());
    // The announcement's id arrives as the int extra OPEN_ANN_ID, 42 parsed from "42".
    assertEquals(42, open.getIntExtra(AllAnnouncementsActivity.OPEN_ANN_ID, 0));
  }
}
