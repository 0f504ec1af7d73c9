/*
 * Sends data-only pushes straight into a freshly created FcmService and inspects what reaches the
 * NotificationManager. The role stored in "AppSession" decides who gets the location-stop alarm:
 * the same push is received twice, first as a student and then as a parent. A notification is
 * found by its exact title, and the intent saved in its content or full-screen PendingIntent tells
 * which screen a tap would open; the location alarm's intent is also used to build
 * LocAlarmActivity and read its texts.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.google.firebase.messaging.RemoteMessage;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pushes other than chats, calls, announcements and weather: each posts its notification, whose
 * tap opens its screen; a child's location stop rings the alarm screen on the parent's phone only.
 */
@RunWith(RobolectricTestRunner.class)
public class FcmPushTest {
  /**
   * Pairs the arguments as key, value, key, value; an odd count throws
   * ArrayIndexOutOfBoundsException at the missing value.
   */
  private static Map<String, String> push(String... keysAndValues) {
    Map<String, String> data = new HashMap<>();
    for (int i = 0; i < keysAndValues.length; i += 2) data.put(keysAndValues[i], keysAndValues[i + 1]);
    return data;
  }

  /**
   * Each push goes to a new service instance, built and created, carrying only the data map.
   */
  private static void receive(Map<String, String> data) {
    FcmService service = Robolectric.buildService(FcmService.class).create().get();
    service.onMessageReceived(new RemoteMessage.Builder("x").setData(data).build());
  }

  /**
   * Scans every posted notification for an exact title match; notifications without a title are
   * skipped, and none found gives null.
   */
  private static Notification titled(String title) {
    NotificationManager nm = (NotificationManager) ApplicationProvider.getApplicationContext()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    for (Notification n : shadowOf(nm).getAllNotifications()) {
      CharSequence t = n.extras.getCharSequence(Notification.EXTRA_TITLE);
      if (t != null && title.contentEquals(t)) return n;
    }
    return null;
  }

  /**
   * Only USER_ROLE is rewritten; commit makes it visible before the next push is handled.
   */
  private static void role(String role) {
    ApplicationProvider.getApplicationContext().getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putString("USER_ROLE", role).commit();
  }

  @Test
  public void locationStopRingsTheAlarmForTheParent() {
    Map<String, String> data = push("type", "location_stop", "id", "9", "child_id", "102", "child_name", "سارة يوسف",
        "gender", "female", "last", "قرب المدرسة · 10:42");
    role("student");
    receive(data);
    // As a student the same push posts no notification with this title.
    assertNull(titled("أوقفت سارة يوسف مشاركة موقعها"));

    role("parent");
    receive(data);
    Notification alarm = titled("أوقفت سارة يوسف مشاركة موقعها");
    assertNotNull(alarm);
    // The alarm is reached through the full-screen intent, not the content intent, and that intent
    // is what builds the alarm screen below.
    Intent ring = shadowOf(alarm.fullScreenIntent).getSavedIntent();
    LocAlarmActivity screen = Robolectric.buildActivity(LocAlarmActivity.class, ring).setup().get();
    assertEquals("أوقفت سارة يوسف مشاركة موقعها", ((TextView) screen.findViewById(R.id.lzTitle)).getText().toString());
    // The push's "last" text reaches the screen unchanged.
    assertEquals("قرب المدرسة · 10:42", ((TextView) screen.findViewById(R.id.lzLastText)).getText().toString());
  }

  @Test
  public void homeworkPushOpensTheSubjectsMaterials() {
    role("student");
    receive(push("type", "homework", "id", "1", "title", "واجب جديد", "message", "واجب الرياضيات في الصفحة 45",
        "subject_id", "1", "subject_name", "الرياضيات"));
    Notification n = titled("واجب جديد");
    assertNotNull(n);
    Intent open = shadowOf(n.contentIntent).getSavedIntent();
    assertEquals(MaterialsActivity.class.getName(), open.getComponent().getClassName());
    // The subject id travels as the string "1" in the push and arrives as the int extra 1.
    assertEquals(1, open.getIntExtra("SUBJECT_ID", 0));
  }

  @Test
  public void supportSignInDecisionPostsAndOpensTheWaitingScreen() {
    role("support");
    // A support account's approved sign-in posts its own title and opens SupportPendingActivity.
    receive(push("type", "support_login", "state", "approved"));
    Notification n = titled("وافق الموقع على دخولك");
    assertNotNull(n);
    assertEquals(SupportPendingActivity.class.getName(),
        shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
  }

  @Test
  public void anyOtherPushOpensTheNotificationsList() {
    role("student");
    receive(push("type", "exam", "id", "5", "title", "اختبار الفيزياء", "message", "يوم الأحد"));
    Notification n = titled("اختبار الفيزياء");
    assertNotNull(n);
    // A push type with no screen of its own opens the notifications list, checked by the class
    // name's ending.
    assertTrue(shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName()
        .endsWith("NotificationsActivity"));
  }
}
