package com.welvilin.resalaty;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import com.google.firebase.messaging.RemoteMessage;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.RequestMetrics;

/**
 * An announcement's notification that the student read elsewhere is cleared once the server answers
 * again after being down (ActionCallback kind 25, NotifReminder.syncIfStale).
 */
@RunWith(RobolectricTestRunner.class)
public class NotifReminderTest {
  @Test
  public void readAnnouncementIsClearedWhenTheServerIsBack() throws Exception {
    StartApp.startBackend();
    StartApp.signInStudent();
    FcmService service = Robolectric.buildService(FcmService.class).create().get();
    service.onMessageReceived(new RemoteMessage.Builder("x").setData(Map.of("type", "announcement",
        "ann_id", "42", "notif_id", "4", "title", "عطلة رسمية يوم الخميس")).build());
    NotificationManager nm = (NotificationManager) ApplicationProvider.getApplicationContext()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    assertNotNull(shadowOf(nm).getNotification(4));

    // The seed's notification 4 of this announcement is read already (on another device).
    RequestMetrics.record(true); // a request failed: the server is down
    RequestMetrics.record(false); // and answers again
    for (int i = 0; i < 40 && shadowOf(nm).getNotification(4) != null; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
      Thread.sleep(25);
    }
    assertNull(shadowOf(nm).getNotification(4));
  }
}
