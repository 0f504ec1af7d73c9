/*
 * Creates a call from student 101 to teacher 302 through the API and cancels it at once, then
 * opens CallHistoryActivity and reads its rows. The first test switches the session to teacher 302
 * before opening the screen and flips its filter tabs. The second stays as the student, taps a
 * row, confirms in the dialog and expects a new ringing call. The local find matches only shown
 * TextViews, which lets rows hidden by a tab count as absent.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.SecureTokenStore;

/**
 * A student calls a teacher and cancels before the answer; the teacher's call history lists it
 * from the stand-in's call_history, under "missed" and not under "outgoing".
 */
@RunWith(RobolectricTestRunner.class)
public class CallHistoryTest {
  @Test
  public void unansweredCallIsMissedForTheCallee() throws Exception {
    StartApp.startBackend();
    Context context = ApplicationProvider.getApplicationContext();
    ApiService api = ApiClient.getApiService();
    SecureTokenStore.INSTANCE.setToken(
        api.login("login", "0790000001", "student101", "dev-1", "test", "1.5.2").execute().body().getSessionToken());
    // callStart returns the new call's id, which the cancel hang-up needs before anyone answers.
    int callId = api.callStart("call_start", 101, "student", "teacher", 302, "").execute().body().getCallId();
    api.callHangup("call_hangup", 101, "student", callId, "cancel", "dev-1").execute();

    // Logging in again as teacher 302 replaces the token, so the history is read as the callee.
    SecureTokenStore.INSTANCE.setToken(
        api.login("login", "0790000022", "teacher302", "dev-2", "test", "1.5.2").execute().body().getSessionToken());
    context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putInt("USER_ID", 302).putString("USER_ROLE", "teacher").putString("DEVICE_ID", "dev-2").commit();

    CallHistoryActivity screen = (CallHistoryActivity) StartApp.follow(
        StartApp.launch(new Intent(context, CallHistoryActivity.class)), 1500);
    View root = screen.getWindow().getDecorView();
    assertNotNull(find(root, "أحمد سالم"));

    find(root, "الصادرة").performClick();
    // This assertNull relies on find skipping views that are not shown, since a filtered-out row
    // can stay in the view tree.
    assertNull(find(root, "أحمد سالم"));
    find(root, "الفائتة").performClick();
    assertNotNull(find(root, "أحمد سالم"));
  }

  @Test
  public void historyRowCallsBackAfterTheConfirm() throws Exception {
    StartApp.startBackend();
    Context context = ApplicationProvider.getApplicationContext();
    ApiService api = ApiClient.getApiService();
    StartApp.signInStudent();
    int callId = api.callStart("call_start", 101, "student", "teacher", 302, "").execute().body().getCallId();
    api.callHangup("call_hangup", 101, "student", callId, "cancel", "dev-1").execute();

    CallHistoryActivity screen = (CallHistoryActivity) StartApp.follow(
        StartApp.launch(new Intent(context, CallHistoryActivity.class)), 1500);
    // Tapping the row opens a confirm dialog, and its call button must be pressed before a call
    // starts; idling lets the dialog appear before latestDialog is read.
    StartApp.tap(screen.getWindow().getDecorView(), "منى حسن");
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    StartApp.tap(StartApp.latestDialog(), "اتصال");
    CallActivity call = (CallActivity) StartApp.follow(screen, 1500);

    assertEquals(CallActivity.CallState.RINGING, CallActivity.getCallState(call));
    assertEquals("ringing", api.callStatus("call_status", 101, "student", CallActivity.currentCallId(), "dev-1")
        .execute().body().getState());
  }

  private static View find(View v, String text) {
    // isShown requires the view and all its ancestors to be visible, so rows hidden by a tab
    // filter are not matched.
    if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View hit = find(((ViewGroup) v).getChildAt(i), text);
        if (hit != null) return hit;
      }
    }
    return null;
  }
}
