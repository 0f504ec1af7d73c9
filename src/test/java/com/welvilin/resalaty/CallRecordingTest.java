package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.StandInBackend;

/**
 * With the site recording calls, a student's answered call that ends leaves the recording's
 * notification; its delete action (CallRecActionReceiver) tells the server, which then has no
 * recording of the call for the student, and the notification goes.
 */
@RunWith(RobolectricTestRunner.class)
public class CallRecordingTest {
  @Test
  public void endedRecordedCallAsksToKeepAndDeleteReachesTheServer() throws Exception {
    StandInBackend backend = StartApp.startBackend();
    backend.set("call_recording", true);
    Context context = ApplicationProvider.getApplicationContext();
    StartApp.signInStudent();
    CallActivity call = (CallActivity) StartApp.follow(
        StartApp.launch(CallActivity.buildIntent(301, context, "", "teacher", "")), 1500);
    int callId = CallActivity.currentCallId();

    StartApp.signIn("0790000021", "teacher301");
    ApiClient.getApiService().callAnswer("call_answer", 301, "teacher", callId, "dev-1").execute();
    StartApp.signInStudent();
    StartApp.follow(call, 3500);
    assertEquals(CallActivity.CallState.ACTIVE, CallActivity.getCallState(call));
    StartApp.find(call.getWindow().getDecorView(), "إنهاء").performClick();
    StartApp.follow(call, 1500);

    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification recording = shadowOf(nm).getNotification(79000 + callId);
    assertNotNull(recording);
    for (Notification.Action a : recording.actions) {
      if ("احذفه".contentEquals(a.title)) a.actionIntent.send();
    }
    StartApp.follow(call, 1500);

    assertNull(shadowOf(nm).getNotification(79000 + callId));
    assertEquals("error", ApiClient.getApiService().callRecFiles("call_rec_files", 101, "student", callId)
        .execute().body().getStatus());
  }
}
