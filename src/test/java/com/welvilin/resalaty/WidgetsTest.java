package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import androidx.test.core.app.ApplicationProvider;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The three home-screen widgets, placed for a signed-in student, show that student's day, class
 * rank and inbox once their sync (WgSync, through WorkManager) has fetched them; a widget's
 * settings screen saves its look.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
  @Test
  public void widgetsShowSignedInStudentsDataAndConfigSaves() throws Exception {
    StartApp.startBackend();
    freshWorkManager();
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    Application app = ApplicationProvider.getApplicationContext();
    online(app);

    AppWidgetManager manager = AppWidgetManager.getInstance(app);
    ShadowAppWidgetManager widgets = shadowOf(manager);
    int today = place(app, widgets, TodayWidget.class, 11);
    int rank = place(app, widgets, RankWidget.class, 12);
    int inbox = place(app, widgets, InboxWidget.class, 13);
    StartApp.follow(home, 3000);

    // The day's card (the lessons of the weekday, none on some days), the class rank of student
    // 101 from class_rank, and his chats' last messages.
    assertTrue(texts(widgets, today).contains("📅 يومك"));
    assertTrue(texts(widgets, rank).contains("ترتيبك: الأول من ١"));
    String inboxTexts = texts(widgets, inbox);
    assertTrue(inboxTexts, inboxTexts.contains("يوسف خليل: أحسنت في اختبار الأمس يا أحمد"));

    // The launcher opens the widget's settings when it is placed; the user picks dark and saves.
    Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
        .setClass(app, WidgetConfigActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, rank);
    WidgetConfigActivity config = Robolectric.buildActivity(WidgetConfigActivity.class, configure).setup().get();
    // The framework here gives each screen its own widget manager; the device's one knows the widget.
    place(config, shadowOf(AppWidgetManager.getInstance(config)), RankWidget.class, rank);
    config.findViewById(R.id.mDark).performClick();
    config.findViewById(R.id.cfgSave).performClick();

    assertTrue(config.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
    assertEquals("dark", AppWidgetHelper.loadConfig(rank, app).getMode());
  }

  /** A device online on a checked network, as WgSync's constraint asks. */
  private static void online(Context app) {
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
  }

  /** Places a widget as the launcher does: the system binds it and sends its provider the update. */
  private static int place(Context app, ShadowAppWidgetManager widgets, Class<?> provider, int id) {
    AppWidgetProviderInfo info = new AppWidgetProviderInfo();
    info.provider = new ComponentName(app, provider);
    widgets.addInstalledProvider(info);
    widgets.bindAppWidgetId(id, info.provider);
    app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider)
        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
    return id;
  }

  private static String texts(ShadowAppWidgetManager widgets, int id) {
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(widgets.getViewFor(id), out);
    return out.toString();
  }

  /** WorkManager keeps one instance per process; this test's app gets its own. */
  private static void freshWorkManager() throws Exception {
    for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
      Field f = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(name);
      f.setAccessible(true);
      f.set(null, null);
    }
  }
}
