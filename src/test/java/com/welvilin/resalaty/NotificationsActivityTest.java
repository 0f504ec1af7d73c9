package com.welvilin.resalaty;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.NotificationData;

/** A student's notification centre lists their notifications from the stand-in; opening one marks it read. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {
  @Test
  public void listsOwnNotificationsAndOpeningMarksRead() throws Exception {
    StartApp.startBackend();
    StartApp.signInStudent();

    NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
    StartApp.follow(screen, 1500);
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(screen.findViewById(R.id.rvNotifications), out);
    String list = out.toString();
    assertTrue(list, list.contains("واجب جديد") && list.contains("تذكير بالاختبار"));
    assertFalse(list, list.contains("إشعار لغيرك"));

    RecyclerView rv = screen.findViewById(R.id.rvNotifications);
    int pos = -1;
    for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
      NotificationData n = NotificationsActivity.getAdapter(screen).getNotificationAt(i);
      if (n != null && n.getId() == 1) pos = i;
    }
    assertFalse(NotificationFilter.isRead(screen, NotificationsActivity.getAdapter(screen).getNotificationAt(pos)));
    rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
    assertTrue(NotificationFilter.isRead(screen, NotificationsActivity.getAdapter(screen).getNotificationAt(pos)));
  }
}
