package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import androidx.core.app.NotificationCompat;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The alerts summary of FcmService's NotifHelper appears with the second alert and goes with it. */
@RunWith(RobolectricTestRunner.class)
public class FcmServiceSummaryTest {
  @Test
  public void alertsSummaryFollowsTheGroup() {
    Context context = ApplicationProvider.getApplicationContext();
    NotificationManager nm = context.getSystemService(NotificationManager.class);
    nm.notify(7601, alert(context, "أ"));
    FcmService.NotifHelper.updateAlertsSummary(-1, context);
    assertEquals(-1, indexOf(nm, 7599)); // one alert: no summary
    nm.notify(7602, alert(context, "ب"));
    FcmService.NotifHelper.updateAlertsSummary(-1, context);
    int summary = indexOf(nm, 7599);
    assertNotEquals(-1, summary);
    Notification n = nm.getActiveNotifications()[summary].getNotification();
    assertEquals("2 تنبيهات", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    nm.cancel(7602);
    FcmService.NotifHelper.clearEmptySummary(7602, context);
    assertEquals(-1, indexOf(nm, 7599));
  }

  private static Notification alert(Context context, String title) {
    return new NotificationCompat.Builder(context, "rs_important_v6").setSmallIcon(android.R.drawable.ic_dialog_info)
        .setContentTitle(title).setGroup("resalaty_alerts").build();
  }

  private static int indexOf(NotificationManager nm, int id) {
    StatusBarNotification[] active = nm.getActiveNotifications();
    for (int i = 0; i < active.length; i++) if (active[i].getId() == id) return i;
    return -1;
  }
}
