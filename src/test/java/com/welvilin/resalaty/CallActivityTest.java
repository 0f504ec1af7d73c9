/*
 * Logs a student in through the API, seeds AppSession with id 101, role student and device dev-1,
 * then launches CallActivity toward peer 301 as a teacher. After the ringing state and the
 * returned name are checked, the test taps the end button and waits. call_status, queried with the
 * same id and device, must then show the call ended with reason cancel.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.CallResponse;
import unnamed.SecureTokenStore;

/**
 * A student calls a teacher: the stand-in rings the teacher and the screen shows the name it
 * returns; hanging up while it rings cancels the call on the server and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {
  @Test
  public void outgoingCallRingsThenHangUpCancels() throws Exception {
    StartApp.startBackend();
    Context context = ApplicationProvider.getApplicationContext();
    String token = ApiClient.getApiService()
        .login("login", "0790000001", "student101", "dev-1", "test", "1.5.2").execute().body().getSessionToken();
    SecureTokenStore.INSTANCE.setToken(token);
    context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putInt("USER_ID", 101).putString("USER_ROLE", "student").putString("DEVICE_ID", "dev-1").commit();

    // The name arguments to buildIntent are empty, so the name asserted below can only come from
    // the server's answer.
    CallActivity call = (CallActivity) StartApp.follow(
        StartApp.launch(CallActivity.buildIntent(301, context, "", "teacher", "")), 1500);

    assertEquals(CallActivity.CallState.RINGING, CallActivity.getCallState(call));
    // currentCallId is read while the call still rings, before hang-up, and must be positive for
    // the status query below.
    int callId = CallActivity.currentCallId();
    assertTrue(callId > 0);
    assertTrue(StartApp.find(call.getWindow().getDecorView(), "يوسف خليل") != null);

    StartApp.find(call.getWindow().getDecorView(), "إنهاء").performClick();
    StartApp.follow(call, 1500);

    assertTrue(call.isFinishing());
    CallResponse status = ApiClient.getApiService()
        .callStatus("call_status", 101, "student", callId, "dev-1").execute().body();
    assertEquals("ended", status.getState());
    assertEquals("cancel", status.getReason());
  }

}
