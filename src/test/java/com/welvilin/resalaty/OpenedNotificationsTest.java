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

/** A homework push and a chat message opened from the tray, and an announcement opened from the list, leave the tray. */
@RunWith(RobolectricTestRunner.class)
public class OpenedNotificationsTest {
  private static void push(String... keysAndValues) {
    RemoteMessage.Builder m = new RemoteMessage.Builder("x");
    for (int i = 0; i < keysAndValues.length; i += 2) m.addData(keysAndValues[i], keysAndValues[i + 1]);
    Robolectric.buildService(FcmService.class).create().get().onMessageReceived(m.build());
  }

  /** Which of the three pushes' notifications the tray shows. */
  private static List<Integer> shown(Activity a, int chat) {
    List<Integer> ids = new ArrayList<>();
    for (StatusBarNotification s : ((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
      if (s.getId() == 1 || s.getId() == 5 || s.getId() == chat) ids.add(s.getId());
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
    int chat = FcmService.notifIdOf("user", 301);
    assertEquals(List.of(1, 5, chat), shown(home, chat));
    NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);

    // The announcement from the list behind the chat screen's bell; the homework and the chat from the tray.
    home.findViewById(R.id.tab_messages).performClick();
    Activity chats = StartApp.launch(shadowOf(home).getNextStartedActivity());
    chats.findViewById(R.id.btnNotifBell).performClick();
    Activity list = StartApp.follow(chats, 1500);
    StartApp.tap(list.findViewById(R.id.rvNotifications), "بدء الفصل الدراسي الثاني");
    StartApp.follow(list, 1000);
    StartApp.follow(StartApp.launch(shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent()), 1000);
    StartApp.follow(StartApp.launch(shadowOf(shadowOf(nm).getNotification(chat).contentIntent).getSavedIntent()), 1000);
    assertEquals(List.of(), shown(home, chat));
  }
}
