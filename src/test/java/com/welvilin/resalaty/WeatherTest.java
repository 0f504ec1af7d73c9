package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.google.firebase.messaging.RemoteMessage;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The weather: the schedule's card shows the signed-in city's forecast from the stand-in and opens
 * it full screen; a weather push's tap opens the account's own home (a family's contacts), which
 * shows the forecast. A teacher's forecast and announcements are asked for as a teacher's, and those
 * of the parent account the teacher switches to as a parent's.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
  /** The device's "remove animations" switch: the weather scene stands still (WeatherView.refreshAnimation). */
  @org.junit.Before
  public void stillScenes() {
    android.provider.Settings.Global.putFloat(ApplicationProvider.getApplicationContext().getContentResolver(),
        android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
  }

  @Test
  public void scheduleCardShowsTheCitysForecastAndOpensIt() throws Exception {
    StartApp.startBackend();
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    home.findViewById(R.id.tab_schedule).performClick();
    StartApp.follow(home, 1500);

    StartApp.tap(home.getWindow().getDecorView(), "عمّان: صافٍ");
    StartApp.follow(home, 500);
    assertNotNull(StartApp.find(StartApp.latestDialog(), "عمّان: صافٍ"));
    // The seed's mean 24° with a range of 10°: warmest at 15:00, coldest at 03:00.
    assertNotNull(StartApp.find(StartApp.latestDialog(), "العظمى اليوم 29° والصغرى 19°"));
  }

  @Test
  public void weatherPushOpensTheFamilysHomeWithTheForecast() throws Exception {
    StartApp.startBackend();
    StartApp.signIn("550501", "family501");
    Context context = ApplicationProvider.getApplicationContext();
    context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putBoolean("isLoggedIn", true).putInt("USER_ID", 501).putString("USER_ROLE", "family")
        .putString("DEVICE_ID", "dev-1").commit();
    Map<String, String> data = new HashMap<>();
    data.put("type", "weather");
    data.put("title", "طقس اليوم");
    data.put("message", "صافٍ ومعتدل");
    FcmService service = Robolectric.buildService(FcmService.class).create().get();
    service.onMessageReceived(new RemoteMessage.Builder("x").setData(data).build());

    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    Intent open = null;
    for (Notification n : shadowOf(nm).getAllNotifications()) {
      if ("طقس اليوم".contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE))) {
        open = shadowOf(n.contentIntent).getSavedIntent();
      }
    }
    assertEquals(PersonalContactsActivity.class.getName(), open.getComponent().getClassName());
    Activity home = StartApp.follow(StartApp.launch(open), 1500);
    assertNotNull(StartApp.find(StartApp.latestDialog(), "عمّان: صافٍ"));
  }

  /** A weather alert posted while the day's digest is shown leaves the digest's tap clearing the digest. */
  @Test
  public void digestKeepsItsTapAfterAnAlert() throws Exception {
    StartApp.startBackend();
    StartApp.signIn("550501", "family501");
    Context context = ApplicationProvider.getApplicationContext();
    context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putBoolean("isLoggedIn", true).putInt("USER_ID", 501).putString("USER_ROLE", "family")
        .putString("DEVICE_ID", "dev-1").commit();
    FcmService service = Robolectric.buildService(FcmService.class).create().get();
    service.onMessageReceived(new RemoteMessage.Builder("x")
        .addData("type", "weather").addData("title", "طقس اليوم").addData("message", "صافٍ ومعتدل").build());
    service.onMessageReceived(new RemoteMessage.Builder("x")
        .addData("type", "weather_alert").addData("title", "تنبيه طقس").addData("message", "رياح قوية").build());

    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    Intent open = shadowOf(shadowOf(nm).getNotification(7100).contentIntent).getSavedIntent();
    assertEquals(7100, open.getIntExtra("CANCEL_NOTIF", 0));
  }

  /** A digest with its snapshot shows the drawn banner when expanded. */
  @Test
  public void digestBannerIsTheExpandedView() throws Exception {
    StartApp.startBackend();
    StartApp.signIn("550501", "family501");
    Context context = ApplicationProvider.getApplicationContext();
    FcmService service = Robolectric.buildService(FcmService.class).create().get();
    service.onMessageReceived(new RemoteMessage.Builder("x").addData("type", "weather").addData("title", "طقس اليوم")
        .addData("message", "صافٍ ومعتدل").addData("wx", "{\"when\":\"morning\",\"temp\":24,\"head\":\"صافٍ\"}").build());

    Notification n = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7100);
    assertEquals(ResourceIds.LayoutRes.notif_weather_big, n.bigContentView.getLayoutId());
  }

  @Test
  public void teacherAndLinkedParentAskAsTheirOwnRole() throws Exception {
    stubs.backend.StandInBackend server = StartApp.startBackend();
    Activity home = StartApp.signInByTaps("0790000021", "teacher301");
    home.findViewById(R.id.tab_schedule).performClick();
    StartApp.follow(home, 1500);
    assertEquals(Set.of("teacher"), rolesSent(server, "get_announcements", 0));
    assertEquals(Set.of("teacher"), rolesSent(server, "weather", 0));

    // The parent account's home, then its forecast from a weather push opened from the tray.
    home.findViewById(R.id.tab_home).performClick();
    StartApp.follow(home, 500);
    int announcements = server.received("get_announcements").size(), weather = server.received("weather").size();
    StartApp.find(home.getWindow().getDecorView(), "حساب وليّ الأمر ▾").performClick();
    Activity parent = StartApp.follow(home, 3000);
    Robolectric.buildService(FcmService.class).create().get().onMessageReceived(new RemoteMessage.Builder("x")
        .addData("type", "weather").addData("title", "طقس اليوم").addData("message", "صافٍ ومعتدل").build());
    for (Notification n : shadowOf(parent.getSystemService(NotificationManager.class)).getAllNotifications()) {
      if ("طقس اليوم".contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE))) {
        StartApp.follow(StartApp.launch(shadowOf(n.contentIntent).getSavedIntent()), 1500);
      }
    }
    assertEquals(Set.of("parent"), rolesSent(server, "get_announcements", announcements));
    assertEquals(Set.of("parent"), rolesSent(server, "weather", weather));
  }

  /** The roles that the stand-in's requests of this action carried, from its from-th one on. */
  private static Set<String> rolesSent(stubs.backend.StandInBackend server, String action, int from) {
    Set<String> roles = new HashSet<>();
    List<Map<String, String>> received = server.received(action);
    for (Map<String, String> f : received.subList(from, received.size())) roles.add(f.get("role"));
    return roles;
  }
}
