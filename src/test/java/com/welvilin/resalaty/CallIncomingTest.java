package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telecom.Connection;
import android.telecom.TelecomManager;
import androidx.test.core.app.ApplicationProvider;
import com.google.firebase.messaging.RemoteMessage;
import java.util.HashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelecomManager;
import unnamed.CallResponse;
import unnamed.SipConnection;

/**
 * A teacher calls a student: the call's push reaches the student's FcmService, the system's
 * self-managed call asks for the app's incoming UI, which posts the ringing notification 7401 over
 * the call's screen. Declining from the notification rejects the call on the server; answering asks
 * for the microphone, then answers; the ongoing call's notification mutes and hangs up the call and
 * goes when it ends.
 */
@RunWith(RobolectricTestRunner.class)
public class CallIncomingTest {
  private Application app;
  private int callId;
  private Connection connection;

  @Before
  public void teacherCallsStudent() throws Exception {
    StartApp.startBackend();
    app = ApplicationProvider.getApplicationContext();
    StartApp.signIn("0790000021", "teacher301");
    callId = ApiClient.getApiService().callStart("call_start", 301, "teacher", "student", 101, "student")
        .execute().body().getCallId();
    StartApp.signInStudent();

    Map<String, String> push = new HashMap<>();
    push.put("type", "call");
    push.put("call_id", String.valueOf(callId));
    push.put("peer_name", "يوسف خليل");
    push.put("peer_type", "teacher");
    push.put("room_id", "301");
    FcmService service = Robolectric.buildService(FcmService.class).create().get();
    service.onMessageReceived(new RemoteMessage.Builder("x").setData(push).build());

    // The system takes the reported call and asks the app for its incoming UI.
    ShadowTelecomManager telecom = shadowOf((TelecomManager) app.getSystemService(Context.TELECOM_SERVICE));
    telecom.setConnectionService(Robolectric.setupService(RsConnectionService.class));
    connection = telecom.allowIncomingCall(telecom.getLastIncomingCall());
    ((SipConnection) connection).onShowIncomingCallUi();
  }

  private Notification ringing() {
    NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    return shadowOf(nm).getNotification(7401);
  }

  private CallResponse teachersView() throws Exception {
    StartApp.signIn("0790000021", "teacher301");
    return ApiClient.getApiService().callStatus("call_status", 301, "teacher", callId, "dev-1").execute().body();
  }

  @Test
  public void declineFromTheRingingNotificationRejectsTheCall() throws Exception {
    Notification n = ringing();
    assertNotNull(n);
    assertEquals("يوسف خليل", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    Intent screen = shadowOf(n.fullScreenIntent).getSavedIntent();
    assertEquals(CallActivity.class.getName(), screen.getComponent().getClassName());
    assertTrue(screen.getBooleanExtra("INCOMING", false));

    PendingIntent decline = null;
    for (Notification.Action a : n.actions) {
      if (shadowOf(a.actionIntent).isBroadcast()) decline = a.actionIntent;
    }
    Activity open = StartApp.launch(screen);
    decline.send();
    StartApp.follow(open, 4000);

    assertNull(ringing());
    // The open screen learns the end from the server and closes.
    assertTrue(open.isFinishing());
    CallResponse status = teachersView();
    assertEquals("ended", status.getState());
    assertEquals("reject", status.getReason());
  }

  @Test
  public void systemAnswerOpensTheScreenWhoseQuickReplyDeclinesWithAChatMessage() throws Exception {
    // The system's own answer opens the call's screen (TelecomCallManager.openCallScreen).
    connection.onAnswer();
    Activity screen = StartApp.follow(StartApp.launch(shadowOf(app).getNextStartedActivity()), 1000);
    assertEquals(CallActivity.class, screen.getClass());

    StartApp.find(screen.getWindow().getDecorView(), "ردّ برسالة").performClick();
    ShadowLooper.idleMainLooper();
    StartApp.tap(StartApp.latestDialog(), "أنا في محاضرة، سأتّصل بك بعد انتهائها");
    StartApp.follow(screen, 1500);

    assertEquals("reject", teachersView().getReason());
    StartApp.signInStudent();
    java.util.List<?> messages = ApiClient.getApiService().getChatMessages("get_chat_messages", 101, "student",
        "teacher", 301, "dev-1", "", "", "").execute().body().getData();
    assertEquals("أنا في محاضرة، سأتّصل بك بعد انتهائها",
        ((unnamed.ChatMessageData) messages.get(messages.size() - 1)).getBody());
  }

  @Test
  public void answeringAsksForTheMicrophoneThenTheOngoingNotificationActsOnTheCall() throws Exception {
    PendingIntent answer = null;
    for (Notification.Action a : ringing().actions) {
      if (shadowOf(a.actionIntent).isActivity()) answer = a.actionIntent;
    }
    Activity screen = StartApp.launch(shadowOf(answer).getSavedIntent());
    assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
    shadowOf(app).getNextStartedActivity(); // the system's permission screen
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    screen.onRequestPermissionsResult(41, new String[]{Manifest.permission.RECORD_AUDIO},
        new int[]{PackageManager.PERMISSION_GRANTED});
    StartApp.follow(screen, 4500);

    assertNull(ringing());
    assertEquals("active", teachersView().getState());
    StartApp.signInStudent();
    assertEquals(CallActivity.CallState.ACTIVE, CallActivity.getCallState((CallActivity) screen));

    // The ongoing call's service, started on answering, and its buttons.
    Intent started = shadowOf(app).getNextStartedService();
    assertEquals(CallService.class.getName(), started.getComponent().getClassName());
    ServiceController<CallService> service = Robolectric.buildService(CallService.class, started).create().startCommand(0, 1);
    NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    assertNotNull(shadowOf(nm).getNotification(7403));

    service.withIntent(new Intent(app, CallService.class).setAction(CallService.ACTION_MUTE)).startCommand(0, 2);
    ShadowLooper.idleMainLooper();
    assertTrue(CallService.isMuted());
    assertNotNull(StartApp.find(screen.getWindow().getDecorView(), "إلغاء الكتم"));

    service.withIntent(new Intent(app, CallService.class).setAction(CallService.ACTION_HANGUP)).startCommand(0, 3);
    StartApp.follow(screen, 1500);
    assertTrue(screen.isFinishing());
    Intent stopped = shadowOf(app).getNextStoppedService();
    assertEquals(CallService.class.getName(), stopped.getComponent().getClassName());
    assertFalse(CallService.isMuted());
    CallResponse status = teachersView();
    assertEquals("ended", status.getState());
    assertEquals("hangup", status.getReason());
  }
}
