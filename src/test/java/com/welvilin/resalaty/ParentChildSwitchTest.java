/*
 * Checks that a parent keeps acting as himself after he switches the selected child. pick opens
 * the child switch dialog, taps a child and returns the rebuilt ParentHomeShellActivity found
 * among the resumed activities. After a switch, USER_ID in the AppSession preferences holds the
 * child's id (102), while the token in SecureTokenStore stays the parent's. Server-side readbacks
 * through ApiClient therefore confirm that the weather setting, the ended session and the push
 * token all sit under parent 201, and the call history lists his outgoing call. The helpers texts,
 * assertFigures and assertLocation gather a screen's text and compare it, finishing any screen
 * they open.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import com.google.firebase.messaging.RemoteMessage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import unnamed.CallHistoryItem;
import unnamed.SecureTokenStore;

/**
 * Parent 0790000011 switches from his son أحمد سالم to his other child سارة يوسف and back by the home's
 * child switch: the home's average and exam history follow the chosen child, and he stays signed
 * in with his messages opening. Switched to سارة, the app names her as user_id: the stand-in takes it
 * from her parent for his subjects sheet, password change, her location, his push token and sign-out.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentChildSwitchTest {
  @Test
  public void parentSwitchesBetweenHisChildren() throws Exception {
    // ExamHistoryTest's exam submission runs before sign-in; the first child's history check below
    // expects an exam listed, while the second child's expects none.
    ExamHistoryTest.submitExamToday();
    Activity home = StartApp.signInByTaps("0790000011", "parent201");
    // The first child's expected average is read from get_report_data for student 101 instead of
    // being fixed, so the expected text is that double plus "%"; 85.5, for example, becomes
    // "85.5%".
    double ahmed = ApiClient.getApiService().getReportData("get_report_data", 101, 0).execute().body().getData().getAverage();

    // pick returns a different activity, so home must be reassigned: the old shell is no longer
    // the one on screen.
    home = pick(home, "سارة يوسف");
    assertFigures(home, "70.0%", "لا توجد اختبارات في هذا التاريخ");
    home = pick(home, "أحمد سالم");
    assertFigures(home, ahmed + "%", "اختبار الجمع");

    StartApp.tap(home.getWindow().getDecorView(), "الرسائل");
    Activity chats = StartApp.follow(home, 2000);
    assertEquals(MessagesActivity.class, chats.getClass());
    assertTrue(texts(chats), texts(chats).contains("يوسف خليل"));
    // isLoggedIn still being true shows that switching back and forth never signed the parent out.
    assertTrue(home.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false));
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
    // The attach menu's option for picking from the user's subjects; the subjects arrive in a new
    // dialog after the fetch.
    StartApp.tap(StartApp.latestDialog(), "من موادي");
    StartApp.follow(chat, 1500);

    // Her class's subject, from get_subjects for her id.
    assertTrue(texts(StartApp.latestDialog()), texts(StartApp.latestDialog()).contains("الفيزياء"));
    assertTrue(chat.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false));
  }

  @Test
  public void switchedParentChangesHisPassword() throws Exception {
    Activity settings = StartApp.openFromDrawer(switchedToSara(), "الإعدادات");
    StartApp.tap(settings.getWindow().getDecorView(), "تغيير كلمة المرور");
    Dialog sheet = ShadowDialog.getLatestDialog();
    // A wrong current password comes first: the sheet stays open with its error text, so the same
    // sheet is reused for the correct try.
    save(settings, sheet, "wrong201");
    assertTrue(texts(sheet.getWindow().getDecorView()), texts(sheet.getWindow().getDecorView()).contains("كلمة المرور الحالية غير صحيحة"));
    save(settings, sheet, "parent201");
    assertEquals("تم تغيير كلمة المرور.", ShadowToast.getTextOfLatestToast());

    // His own account's password changed: signed out, the new one signs him in.
    settings.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().clear().commit();
    // The session preferences and the stored token are cleared together, so signInByTaps has to go
    // through a full login with the new password.
    SecureTokenStore.INSTANCE.clearToken();
    assertEquals(ParentHomeShellActivity.class, StartApp.signInByTaps("0790000011", "newpass77").getClass());
  }

  @Test
  public void switchedParentSeesChildLocation() throws Exception {
    Activity home = switchedToSara();
    Activity screen = StartApp.openFromDrawer(home, "موقع ابني");
    assertEquals(ChildLocationActivity.class, screen.getClass());
    assertEquals("لم يشارك ابنك موقعه بعد.", ((TextView) screen.findViewById(R.id.tvLocHint)).getText().toString());
    screen.finish();

    // سارة's phone shares her position.
    String parent = SecureTokenStore.getToken();
    // Signing in as the second child replaces the stored token; the parent's token was saved just
    // above so it can be put back after the push.
    StartApp.signIn("0790000002", "student102");
    // The position is pushed as student 102; these exact six-decimal strings are what the hint is
    // later expected to contain.
    ApiClient.getApiService().childLocPush("child_loc_push", 102, "student", "32.010000", "35.870000", 9, "").execute();
    SecureTokenStore.INSTANCE.setToken(parent);
    assertLocation(StartApp.openFromDrawer(home, "موقع ابني"), "سارة يوسف", "32.010000, 35.870000");
    // Switching back to the first child must show his own saved position, not the one just pushed
    // for his sister.
    assertLocation(StartApp.openFromDrawer(pick(home, "أحمد سالم"), "موقع ابني"), "أحمد سالم", "31.951600, 35.923900");
  }

  @Test
  public void switchedParentSignsOutOnServer() throws Exception {
    Activity home = switchedToSara();
    // The token is captured before sign-out because sign-out clears it, as the assertNull below
    // checks.
    String token = SecureTokenStore.getToken();
    SharedPreferences prefs = home.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
    String device = prefs.getString("DEVICE_ID", "");
    Activity screen = StartApp.openFromDrawer(home, "تسجيل الخروج");
    assertEquals(MainActivity.class, screen.getClass());
    assertNull(SecureTokenStore.getToken());
    assertFalse(prefs.getBoolean("isLoggedIn", false));

    // Putting the old token back and calling verify_session as parent 201 shows that the server
    // ended the session too: it answers 401 rather than only clearing the local copy.
    SecureTokenStore.INSTANCE.setToken(token);
    assertEquals(401, ApiClient.getApiService().verifySession("verify_session", 201, "parent", device).execute().code());
  }

  @Test
  public void signedInParentIsNotInSupervision() throws Exception {
    StartApp.startBackend();
    Activity home = StartApp.signInByTaps("0790000011", "parent201");
    StartApp.tap(home.getWindow().getDecorView(), "التبديل بين أبنائك ▾");
    StartApp.follow(home, 300);

    // He has no team, so sign-in clears the team data: the supervision row is offered, not current.
    View row = (View) StartApp.find(StartApp.latestDialog(), "حساب الإشراف").getParent().getParent();
    // The row sits two parents above its label; the current account's row carries the check-mark
    // text, and any other row carries the choose label.
    assertTrue(texts(row), texts(row).contains("اختيار") && !texts(row).contains("✓ الحالي"));
  }

  /** Signs in as parent 0790000011 by taps and switches to his second child سارة يوسف; returns her home. */
  private static Activity switchedToSara() throws Exception {
    StartApp.startBackend();
    Activity home = pick(StartApp.signInByTaps("0790000011", "parent201"), "سارة يوسف");
    // USER_ID 102 confirms the switch stored the child's id; the default 0 would mean nothing was
    // written.
    assertEquals(102, home.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("USER_ID", 0));
    return home;
  }

  /** Types current, then newpass77 twice, into the password sheet and taps save. */
  private static void save(Activity settings, Dialog sheet, String current) throws Exception {
    ViewGroup form = (ViewGroup) StartApp.find(sheet.getWindow().getDecorView(), EditText.class).getParent();
    String[] typed = {current, "newpass77", "newpass77"};
    // n counts only EditTexts, so other children of the form are skipped; the three fields get the
    // current, new and confirmation passwords in layout order.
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
    // The switch rebuilds the shell after a server round trip, hence the longer wait than for
    // opening the dialog.
    StartApp.follow(home, 1500);
    // The pick recreates the shell (AccountSwitcher2.switchToAccount): the new one is the resumed shell.
    for (Activity shown : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
      // The activity passed in is skipped, so only a newly created shell counts as the rebuilt
      // home.
      if (shown instanceof ParentHomeShellActivity && shown != home) return shown;
    }
    throw new AssertionError("the home was not rebuilt for " + child);
  }

  private static void assertFigures(Activity home, String average, String history) throws Exception {
    assertEquals(ParentHomeShellActivity.class, home.getClass());
    assertEquals(average, ((TextView) home.findViewById(R.id.tvHomeEvalPercent)).getText().toString());
    // A tap on the quiz header opens the exam history screen; it is finished afterwards so the
    // home is on top again for the next step.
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
    // Only the local copy of the flag is removed, so the switch state seen next can come only from
    // the server.
    settings.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().remove("weather_off").commit();

    // Reopened, the settings read it back from the stand-in, which keeps it on his own account.
    View weather = StartApp.find(StartApp.openFromDrawer(home, "الإعدادات").getWindow().getDecorView(), "تنبيهات الطقس");
    assertFalse(((Checkable) weather).isChecked());
    String device = home.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getString("DEVICE_ID", "");
    // The query is made as parent 201, not child 102: a 1 there means the off setting was stored
    // on the parent's own account.
    assertEquals(1, ApiClient.getApiService().getNotifPrefs("get_notif_prefs", 201, "parent", device).execute().body().getWeatherOff());
  }

  @Test
  public void switchedParentSeesForecastFromWeatherPush() throws Exception {
    // Animator durations scaled to 0 let the forecast dialog opened from the notification appear
    // without waiting for animations.
    Settings.Global.putFloat(ApplicationProvider.getApplicationContext().getContentResolver(),
        Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
    Activity home = switchedToSara();
    Robolectric.buildService(FcmService.class).create().get().onMessageReceived(new RemoteMessage.Builder("x")
        .addData("type", "weather").addData("title", "طقس اليوم").addData("message", "صافٍ ومعتدل").build());
    // Every posted notification is scanned for the weather title, and its content intent is
    // launched the way a tap on it would.
    for (Notification n : shadowOf(home.getSystemService(NotificationManager.class)).getAllNotifications()) {
      if ("طقس اليوم".contentEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE))) {
        StartApp.follow(StartApp.launch(shadowOf(n.contentIntent).getSavedIntent()), 1500);
      }
    }
    // Her city's forecast (the seed's عمّان, mean 24° with a range of 10°).
    String shown = texts(StartApp.latestDialog());
    // With a mean of 24 and a range of 10, the high is 24 + 5 = 29 and the low is 24 - 5 = 19,
    // which is what the dialog must show.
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
    // The call screen must open in the ringing state, before the server-side record is checked.
    assertEquals(CallActivity.CallState.RINGING, CallActivity.getCallState((CallActivity) call));

    // The stand-in's call, as the signed-in parent (201) lists it: his outgoing call ringing teacher 301.
    CallHistoryItem made = (CallHistoryItem) ApiClient.getApiService()
        .callHistory("call_history", 102, "parent").execute().body().getCalls().get(0);
    // Direction, peer and state are joined into one string, so a single assertion reports all
    // three on failure.
    assertEquals("out/301/ringing", made.getDirection() + "/" + made.getPeerId() + "/" + made.getState());
  }

  @Test
  public void switchedParentRegistersHisPushToken() throws Exception {
    Activity home = switchedToSara();
    // The push service hands the device a new token.
    Robolectric.buildService(FcmService.class).create().get().onNewToken("push-token-201");
    // The token is handed to the backend off the test's thread, so the looper is driven before
    // asking the backend which push token it holds for the parent's session token.
    StartApp.follow(home, 1500);
    assertEquals("push-token-201", StartApp.pointAtBackend().pushToken(SecureTokenStore.getToken()));
  }

  private static void assertLocation(Activity screen, String child, String position) {
    // The title names the chosen child, and the hint must contain the coordinates in six-decimal
    // form.
    assertEquals(child, ((TextView) screen.findViewById(R.id.tvLocTitle)).getText().toString());
    String hint = ((TextView) screen.findViewById(R.id.tvLocHint)).getText().toString();
    assertTrue(hint, hint.contains(position));
    screen.finish();
  }
}
