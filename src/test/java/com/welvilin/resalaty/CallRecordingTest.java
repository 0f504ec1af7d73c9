package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.StandInBackend;

/**
 * With the site recording calls, a student's answered call that ends leaves the recording's
 * notification (CallRecActionReceiver takes its actions): delete tells the server, which then has
 * no recording of the call for the student, and the notification goes; save to downloads runs
 * the save job (CallRecSave.Job through WorkManager), which writes the recording to the device.
 */
@RunWith(RobolectricTestRunner.class)
public class CallRecordingTest {
  private CallActivity call;
  private int callId;

  /** The recording's notification of an answered call that the student ends. */
  private Notification endRecordedCall() throws Exception {
    StandInBackend backend = StartApp.startBackend();
    backend.set("call_recording", true);
    Context context = ApplicationProvider.getApplicationContext();
    StartApp.signInStudent();
    call = (CallActivity) StartApp.follow(
        StartApp.launch(CallActivity.buildIntent(301, context, "", "teacher", "")), 1500);
    callId = CallActivity.currentCallId();

    StartApp.signIn("0790000021", "teacher301");
    ApiClient.getApiService().callAnswer("call_answer", 301, "teacher", callId, "dev-1").execute();
    StartApp.signInStudent();
    StartApp.follow(call, 3500);
    assertEquals(CallActivity.CallState.ACTIVE, CallActivity.getCallState(call));
    StartApp.find(call.getWindow().getDecorView(), "إنهاء").performClick();
    StartApp.follow(call, 1500);
    Notification recording = shadowOf(notifications()).getNotification(79000 + callId);
    assertNotNull(recording);
    return recording;
  }

  private static NotificationManager notifications() {
    return (NotificationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
  }

  private static void tapAction(Notification n, String title) throws Exception {
    for (Notification.Action a : n.actions) {
      if (title.contentEquals(a.title)) a.actionIntent.send();
    }
  }

  @Test
  public void endedRecordedCallAsksToKeepAndDeleteReachesTheServer() throws Exception {
    tapAction(endRecordedCall(), "احذفه");
    StartApp.follow(call, 1500);

    assertNull(shadowOf(notifications()).getNotification(79000 + callId));
    assertEquals("error", ApiClient.getApiService().callRecFiles("call_rec_files", 101, "student", callId)
        .execute().body().getStatus());
  }

  @Test
  public void savedRecordingIsWrittenToTheDeviceByItsJob() throws Exception {
    tapAction(endRecordedCall(), "حفظ في التنزيلات");
    File saved = new File(new File(ApplicationProvider.getApplicationContext()
        .getExternalFilesDir(Environment.DIRECTORY_MUSIC), "call_recordings"), "call_" + callId + "_call_" + callId + ".wav");
    // The job runs on WorkManager's own threads.
    WorkManager work = WorkManager.getInstance(ApplicationProvider.getApplicationContext());
    WorkInfo.State state = null;
    for (int i = 0; i < 40 && (state == null || !state.isFinished()); i++) {
      StartApp.follow(call, 250);
      for (WorkInfo info : work.getWorkInfosByTag(CallRecSave.Job.class.getName()).get()) state = info.getState();
    }

    assertNull(shadowOf(notifications()).getNotification(79000 + callId));
    assertEquals(WorkInfo.State.SUCCEEDED, state);
    assertTrue(saved.length() > 44);
  }
}
