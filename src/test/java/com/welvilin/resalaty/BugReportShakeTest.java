/*
 * Signs a student in through the API instead of by taps, and seeds the AppSession preferences with
 * the login flag, id, role and device. It then runs ShakeAction on a plain screen and fills in and
 * sends the report sheet that opens. The backend's recorded bug reports are polled until the post
 * lands, then the screen's own window is polled for the thanks text. Each polling loop advances
 * the main looper and also sleeps, so that replies from other threads can be delivered.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.StandInBackend;
import unnamed.SecureTokenStore;
import unnamed.ShakeAction;

/** A shake on a signed-in screen opens the problem-report sheet; sending posts bug_report. */
@RunWith(RobolectricTestRunner.class)
public class BugReportShakeTest {
  @Test
  public void shakeOpensReportSheetAndSendPostsIt() throws Exception {
    StandInBackend backend = StartApp.startBackend();
    Context context = ApplicationProvider.getApplicationContext();
    // The login's session token goes into SecureTokenStore, so later API calls are made as this
    // student.
    String token = ApiClient.getApiService()
        .login("login", "0790000001", "student101", "dev-1", "test", "1.5.2").execute().body().getSessionToken();
    SecureTokenStore.INSTANCE.setToken(token);
    SharedPreferences prefs = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
    // commit writes synchronously, so the values are stored before the screen is built.
    prefs.edit().putBoolean("isLoggedIn", true).putInt("USER_ID", 101).putString("USER_ROLE", "student")
        .putString("DEVICE_ID", "dev-1").commit();

    Activity screen = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
    // Shakes count only 10 s apart, measured on the uptime clock, which starts near 0 here.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
    // Running the action directly skips the sensor, and it must open the sheet as the latest
    // dialog.
    new ShakeAction(screen, 2).run();
    Dialog sheet = ShadowDialog.getLatestDialog();
    assertNotNull("the shake opens the report sheet", sheet);
    View root = sheet.getWindow().getDecorView();
    // With a null text, find returns the first EditText in the sheet, which is taken to be the
    // description field.
    EditText description = find(root, EditText.class, null);
    description.setText("الشاشة لا تُحدَّث");
    find(root, TextView.class, "إرسال التقرير").performClick();

    List<Map<String, String>> reports = backend.bugReports();
    // The loop runs up to 100 rounds of 100 ms looper time plus a 20 ms sleep, and stops as soon
    // as a report is recorded.
    for (int i = 0; i < 100 && reports.isEmpty(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(20);
      reports = backend.bugReports();
    }
    assertEquals(1, reports.size());
    assertEquals("101", reports.get(0).get("user_id"));
    assertEquals("student", reports.get(0).get("role"));
    assertEquals("الشاشة لا تُحدَّث", reports.get(0).get("description"));
    // The reply reaches ReportSendCallback2, which thanks the user in the in-app bar: the resumed
    // screen is the bar's host, so the text lands in its window rather than in a system toast.
    View bar = null;
    for (int i = 0; i < 100 && bar == null; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(20);
      bar = find(screen.getWindow().getDecorView(), TextView.class, "وصل بلاغك، شكراً");
    }
    assertNotNull("the thanks shows in the screen's message bar", bar);
    // No system toast may carry the thanks.
    assertEquals(null, ShadowToast.getTextOfLatestToast());
  }

  private static <T extends View> T find(View view, Class<T> type, String text) {
    // A null text matches any view of the given type. A non-null text may only be passed when type
    // is TextView or a subclass, because the view is cast to TextView and compared by its String
    // value.
    if (type.isInstance(view) && (text == null || text.equals(String.valueOf(((TextView) view).getText())))) {
      return type.cast(view);
    }
    // The search goes depth-first through the children in order; the first match wins, and null
    // means none was found.
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        T found = find(group.getChildAt(i), type, text);
        if (found != null) return found;
      }
    }
    return null;
  }
}
