package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import unnamed.SecureTokenStore;

/**
 * Parent 0790000011 switches from his son أحمد سالم to his other child سارة يوسف and back by the home's
 * child switch: the home's average and exam history follow the chosen child, and he stays signed
 * in with his messages opening. Switched to سارة, the app names her as user_id: the stand-in takes it
 * from her parent for his subjects sheet, password change, child location and sign-out.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentChildSwitchTest {
  @Test
  public void parentSwitchesBetweenHisChildren() throws Exception {
    ExamHistoryTest.submitExamToday();
    Activity home = StartApp.signInByTaps("0790000011", "parent201");
    double ahmed = ApiClient.getApiService().getReportData("get_report_data", 101, 0).execute().body().getData().getAverage();

    home = pick(home, "سارة يوسف");
    assertFigures(home, "70.0%", "لا توجد اختبارات في هذا التاريخ");
    home = pick(home, "أحمد سالم");
    assertFigures(home, ahmed + "%", "اختبار الجمع");

    StartApp.tap(home.getWindow().getDecorView(), "الرسائل");
    Activity chats = StartApp.follow(home, 2000);
    assertEquals(MessagesActivity.class, chats.getClass());
    assertTrue(texts(chats), texts(chats).contains("يوسف خليل"));
    assertTrue(home.getSharedPreferences("AppSession", 0).getBoolean("isLoggedIn", false));
  }

  @Test
  public void switchedParentOpensChildSubjectsInChat() throws Exception {
    Activity home = switchedToSara();
    StartApp.tap(home.getWindow().getDecorView(), "الرسائل");
    MessagesActivity chat = (MessagesActivity) StartApp.follow(home, 2000);
    StartApp.tap(chat.findViewById(R.id.rvChatList), "يوسف خليل");
    StartApp.follow(chat, 1500);
    chat.findViewById(R.id.btnAttachFile).performClick();
    ShadowLooper.idleMainLooper();
    StartApp.tap(StartApp.latestDialog(), "من موادي");
    StartApp.follow(chat, 1500);

    // Her class's subject, from get_subjects for her id.
    assertTrue(texts(StartApp.latestDialog()), texts(StartApp.latestDialog()).contains("الفيزياء"));
    assertTrue(chat.getSharedPreferences("AppSession", 0).getBoolean("isLoggedIn", false));
  }

  @Test
  public void switchedParentChangesHisPassword() throws Exception {
    Activity settings = StartApp.openFromDrawer(switchedToSara(), "الإعدادات");
    StartApp.tap(settings.getWindow().getDecorView(), "تغيير كلمة المرور");
    Dialog sheet = ShadowDialog.getLatestDialog();
    save(settings, sheet, "wrong201");
    assertTrue(texts(sheet.getWindow().getDecorView()), texts(sheet.getWindow().getDecorView()).contains("كلمة المرور الحالية غير صحيحة"));
    save(settings, sheet, "parent201");
    assertEquals("تم تغيير كلمة المرور.", ShadowToast.getTextOfLatestToast());

    // His own account's password changed: signed out, the new one signs him in.
    settings.getSharedPreferences("AppSession", 0).edit().clear().commit();
    SecureTokenStore.INSTANCE.clearToken();
    assertEquals(ParentHomeShellActivity.class, StartApp.signInByTaps("0790000011", "newpass77").getClass());
  }

  @Test
  public void switchedParentSeesChildLocation() throws Exception {
    Activity screen = StartApp.openFromDrawer(switchedToSara(), "موقع ابني");
    assertEquals(ChildLocationActivity.class, screen.getClass());
    assertEquals("أحمد سالم", ((TextView) screen.findViewById(R.id.tvLocTitle)).getText().toString());
    String hint = ((TextView) screen.findViewById(R.id.tvLocHint)).getText().toString();
    assertTrue(hint, hint.contains("31.951600, 35.923900"));
  }

  @Test
  public void switchedParentSignsOutOnServer() throws Exception {
    Activity home = switchedToSara();
    String token = SecureTokenStore.getToken();
    SharedPreferences prefs = home.getSharedPreferences("AppSession", 0);
    String device = prefs.getString("DEVICE_ID", "");
    Activity screen = StartApp.openFromDrawer(home, "تسجيل الخروج");
    assertEquals(MainActivity.class, screen.getClass());
    assertNull(SecureTokenStore.getToken());
    assertFalse(prefs.getBoolean("isLoggedIn", false));

    SecureTokenStore.INSTANCE.setToken(token);
    assertEquals(401, ApiClient.getApiService().verifySession("verify_session", 201, "parent", device).execute().code());
  }

  /** Signs in as parent 0790000011 by taps and switches to his second child سارة يوسف; returns her home. */
  private static Activity switchedToSara() throws Exception {
    StartApp.startBackend();
    Activity home = pick(StartApp.signInByTaps("0790000011", "parent201"), "سارة يوسف");
    assertEquals(102, home.getSharedPreferences("AppSession", 0).getInt("USER_ID", 0));
    return home;
  }

  /** Types current, then newpass77 twice, into the password sheet and taps save. */
  private static void save(Activity settings, Dialog sheet, String current) throws Exception {
    ViewGroup form = (ViewGroup) ((View) StartApp.find(sheet.getWindow().getDecorView(), EditText.class)).getParent();
    String[] typed = {current, "newpass77", "newpass77"};
    for (int i = 0, n = 0; i < form.getChildCount(); i++) {
      if (form.getChildAt(i) instanceof EditText) ((EditText) form.getChildAt(i)).setText(typed[n++]);
    }
    StartApp.tap(sheet.getWindow().getDecorView(), "حفظ");
    StartApp.follow(settings, 1500);
  }

  /** Opens the child switch and taps the child's row; returns the home rebuilt for him. */
  private static Activity pick(Activity home, String child) throws Exception {
    StartApp.tap(home.getWindow().getDecorView(), "التبديل بين أبنائك ▾");
    StartApp.follow(home, 300);
    StartApp.tap(StartApp.latestDialog(), child);
    StartApp.follow(home, 1500);
    // The pick recreates the shell (AccountSwitcher2.switchToAccount): the new one is the resumed shell.
    for (Activity shown : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
      if (shown instanceof ParentHomeShellActivity && shown != home) return shown;
    }
    throw new AssertionError("the home was not rebuilt for " + child);
  }

  private static void assertFigures(Activity home, String average, String history) throws Exception {
    assertEquals(ParentHomeShellActivity.class, home.getClass());
    assertEquals(average, ((TextView) home.findViewById(R.id.tvHomeEvalPercent)).getText().toString());
    home.findViewById(R.id.quizHeader).performClick();
    Activity exams = StartApp.follow(home, 2000);
    assertTrue(texts(exams), texts(exams).contains(history));
    exams.finish();
  }

  private static String texts(Activity screen) {
    return texts(screen.getWindow().getDecorView());
  }

  private static String texts(View root) {
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(root, out);
    return out.toString();
  }

  @Test
  public void switchedParentTurnsWeatherAlertsOff() throws Exception {
    Activity home = switchedToSara();
    Activity settings = StartApp.openFromDrawer(home, "الإعدادات");
    StartApp.tap(settings.getWindow().getDecorView(), "تنبيهات الطقس");
    StartApp.follow(settings, 1500);
    settings.finish();
    settings.getSharedPreferences("AppSession", 0).edit().remove("weather_off").commit();

    // Reopened, the settings read it back from the stand-in, which keeps it on his own account.
    View weather = StartApp.find(StartApp.openFromDrawer(home, "الإعدادات").getWindow().getDecorView(), "تنبيهات الطقس");
    assertFalse(((android.widget.Checkable) weather).isChecked());
    String device = home.getSharedPreferences("AppSession", 0).getString("DEVICE_ID", "");
    assertEquals(1, ApiClient.getApiService().getNotifPrefs("get_notif_prefs", 201, "parent", device).execute().body().getWeatherOff());
  }

  @Test
  public void switchedParentSeesForecastFromWeatherPush() throws Exception {
    android.provider.Settings.Global.putFloat(androidx.test.core.app.ApplicationProvider.getApplicationContext()
        .getContentResolver(), android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
    Activity home = switchedToSara();
    org.robolectric.Robolectric.buildService(FcmService.class).create().get().onMessageReceived(new com.google.firebase.messaging.RemoteMessage.Builder("x")
        .addData("type", "weather").addData("title", "طقس اليوم").addData("message", "صافٍ ومعتدل").build());
    for (android.app.Notification n : org.robolectric.Shadows.shadowOf(home.getSystemService(android.app.NotificationManager.class)).getAllNotifications()) {
      if ("طقس اليوم".contentEquals(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE))) {
        StartApp.follow(StartApp.launch(org.robolectric.Shadows.shadowOf(n.contentIntent).getSavedIntent()), 1500);
      }
    }
    // Her city's forecast (the seed's عمّان, mean 24° with a range of 10°).
    String shown = texts(StartApp.latestDialog());
    assertTrue(shown, shown.contains("عمّان: صافٍ") && shown.contains("العظمى اليوم 29° والصغرى 19°"));
  }

  @Test
  public void switchedParentCallsTheTeacherFromTheChat() throws Exception {
    Activity home = switchedToSara();
    StartApp.tap(home.getWindow().getDecorView(), "الرسائل");
    MessagesActivity chat = (MessagesActivity) StartApp.follow(home, 2000);
    StartApp.tap(chat.findViewById(R.id.rvChatList), "يوسف خليل");
    StartApp.follow(chat, 1500);
    chat.findViewById(R.id.btnCall).performClick();
    Activity call = StartApp.follow(chat, 2000);
    assertEquals(CallActivity.class, call.getClass());
    assertEquals(CallActivity.CallState.RINGING, CallActivity.getCallState((CallActivity) call));

    // The stand-in's call, as the signed-in parent (201) lists it: his outgoing call ringing teacher 301.
    unnamed.CallHistoryItem made = (unnamed.CallHistoryItem) ApiClient.getApiService()
        .callHistory("call_history", 102, "parent").execute().body().getCalls().get(0);
    assertEquals("out/301/ringing", made.getDirection() + "/" + made.getPeerId() + "/" + made.getState());
  }
}
