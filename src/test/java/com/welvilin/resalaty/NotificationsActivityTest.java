package com.welvilin.resalaty;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.LoginResult;
import unnamed.NotificationData;
import unnamed.SecureTokenStore;

/** A student's notification centre lists their notifications from the stand-in; opening one marks it read. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {
  @Test
  public void listsOwnNotificationsAndOpeningMarksRead() throws Exception {
    StartApp.startBackend();
    LoginResult login = ApiClient.getApiService().login("login", "0790000001", "student101", "dev-1", "Robolectric", "1.5.2")
        .execute().body();
    SecureTokenStore.INSTANCE.setToken(login.getSessionToken());
    ApplicationProvider.getApplicationContext().getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putBoolean("isLoggedIn", true).putInt("USER_ID", 101).putString("USER_ROLE", "student")
        .putString("DEVICE_ID", "dev-1").commit();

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
