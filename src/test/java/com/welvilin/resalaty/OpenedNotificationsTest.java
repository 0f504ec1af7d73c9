package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import com.google.firebase.messaging.RemoteMessage;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A homework push and a chat message opened from the tray, an announcement opened from the list, and
 * another teacher's chat message whose chat is opened from the chats list, leave the tray.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenedNotificationsTest {
  private static void push(String... keysAndValues) {
    RemoteMessage.Builder m = new RemoteMessage.Builder("x");
    for (int i = 0; i < keysAndValues.length; i += 2) m.addData(keysAndValues[i], keysAndValues[i + 1]);
    Robolectric.buildService(FcmService.class).create().get().onMessageReceived(m.build());
  }

  /** Which of the pushes' notifications the tray shows. */
  private static List<Integer> shown(Activity a, int chat, int other) {
    List<Integer> ids = new ArrayList<>();
    for (StatusBarNotification s : ((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
      if (s.getId() == 1 || s.getId() == 5 || s.getId() == chat || s.getId() == other) ids.add(s.getId());
    }
    ids.sort(null);
    return ids;
  }

  @Test
  public void openedPushesLeaveTheTray() throws Exception {
    StartApp.startBackend();
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    push("type", "homework", "notif_id", "1", "title", "واجب جديد", "message", "واجب الرياضيات في الصفحة 45",
        "subject_id", "1", "subject_name", "الرياضيات");
    push("type", "announcement", "notif_id", "5", "ann_id", "1", "title", "إعلان جديد من المعهد", "body", "بدء الفصل الدراسي الثاني");
    push("type", "message", "sender_id", "301", "chat_type", "user", "sender_name", "يوسف خليل", "message", "راجع الدرس الثالث");
    push("type", "message", "sender_id", "302", "chat_type", "user", "sender_name", "منى حسن", "message", "أحضر الدفتر غدًا");
    int chat = FcmService.notifIdOf("user", 301), other = FcmService.notifIdOf("user", 302);
    List<Integer> all = new ArrayList<>(List.of(1, 5, chat, other));
    all.sort(null);
    assertEquals(all, shown(home, chat, other));
    NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);

    // The second teacher's chat from the chats list; the announcement from the list behind the chat
    // screen's bell; the homework and the first teacher's chat from the tray.
    home.findViewById(R.id.tab_messages).performClick();
    Activity chats = StartApp.follow(StartApp.launch(shadowOf(home).getNextStartedActivity()), 1500);
    StartApp.tap(chats.findViewById(R.id.rvChatList), "منى حسن");
    StartApp.follow(chats, 1000);
    assertEquals(List.of(1, 5, chat), shown(home, chat, other));
    chats.findViewById(R.id.btnNotifBell).performClick();
    Activity list = StartApp.follow(chats, 1500);
    StartApp.tap(list.findViewById(R.id.rvNotifications), "بدء الفصل الدراسي الثاني");
    StartApp.follow(list, 1000);
    StartApp.follow(StartApp.launch(shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent()), 1000);
    StartApp.follow(StartApp.launch(shadowOf(shadowOf(nm).getNotification(chat).contentIntent).getSavedIntent()), 1000);
    assertEquals(List.of(), shown(home, chat, other));
  }
}
