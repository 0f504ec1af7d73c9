package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A student signs in, opens the schedule's week and taps a session: its sheet opens the subject's
 * live room (OpenSubjectTask kind 0). The room's controller joins (live_token from the stand-in),
 * then connects; no media server answers here and LiveKit's WebRTC can't load, so the room shows
 * its connection notice.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
  @Test
  public void studentOpensLectureFromScheduleAndControllerJoinsUpToConnect() throws Exception {
    StartApp.startBackend();
    Activity home = StartApp.signInByTaps("0790000001", "student101");

    home.findViewById(R.id.tab_schedule).performClick();
    StartApp.follow(home, 1000);
    StartApp.find(home.getWindow().getDecorView(), "أسبوعي").performClick();
    StartApp.follow(home, 1500);
    StartApp.find(home.getWindow().getDecorView(), "09:00 - 09:45  الرياضيات").performClick();
    ShadowLooper.idleMainLooper();
    StartApp.tap(StartApp.latestDialog(), "دخول المحاضرة المباشرة");
    Activity room = StartApp.follow(home, 3000);

    assertEquals(LiveRoomActivity.class, room.getClass());
    assertEquals("الرياضيات", ((TextView) room.findViewById(R.id.liveTitle)).getText().toString());
    // A refused ticket would say so; this one got through and the controller went on to connect.
    assertEquals("تعذّر الاتصال بالغرفة", ((TextView) room.findViewById(R.id.liveCenterText)).getText().toString());
    assertEquals(View.VISIBLE, room.findViewById(R.id.liveCenter).getVisibility());
    assertFalse(LiveRoomActivity.getSession((LiveRoomActivity) room).isHostUser());

    // The room can't be reached here, so it offers the school's web lecture room.
    StartApp.find(room.getWindow().getDecorView(), "افتح المحاضرة عبر الويب").performClick();
    Activity web = StartApp.follow(room, 2000);
    assertEquals(LectureRoomActivity.class, web.getClass());
    assertEquals(1, web.getIntent().getIntExtra("SUBJECT_ID", 0));
  }

  /**
   * The home's navigation row lists the student's subjects for their live lectures
   * (OnlineLecturesActivity); a tap on one opens its room (ActionDispatcher2 kind 23).
   */
  @Test
  public void studentOpensLectureFromTheHomeRow() throws Exception {
    StartApp.startBackend();
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    home.findViewById(R.id.nav_online_lectures).performClick();
    Activity lectures = StartApp.follow(home, 2000);
    assertEquals(OnlineLecturesActivity.class, lectures.getClass());
    androidx.recyclerview.widget.RecyclerView list = lectures.findViewById(R.id.rvLectures);
    list.measure(0, 0);
    list.layout(0, 0, 1080, 1920);
    list.getChildAt(0).performClick();
    Activity room = StartApp.follow(lectures, 3000);

    assertEquals(LiveRoomActivity.class, room.getClass());
    assertEquals(1, room.getIntent().getIntExtra("SUBJECT_ID", 0));
  }

  /**
   * A team manager (a parent with a team) opens a teacher of the team who is lecturing now; the
   * page's live button (ClickActionListener2 kind 21) opens that lecture's room as the manager,
   * whose ticket the stand-in grants. The team's teachers open from the exams tab's team row
   * (ExamResultsCallback).
   */
  @Test
  public void teamManagerOpensTheLectureATeacherGivesNow() throws Exception {
    StartApp.startBackend();
    StartApp.signIn("0790000021", "teacher301");
    assertEquals("success", ApiClient.getApiService().liveToken("live_token", 301, "teacher", 1, "dev-1")
        .execute().body().getStatus());
    Activity home = StartApp.signInByTaps("0790000012", "parent203");

    home.findViewById(R.id.tab_materials).performClick();
    StartApp.follow(home, 1500);
    StartApp.tap(home.getWindow().getDecorView(), "مدرّسو الفريق");
    Activity teachers = StartApp.follow(home, 1500);
    ((View) StartApp.find(teachers.getWindow().getDecorView(), "يوسف خليل").getParent()).performClick();
    Activity teacher = StartApp.follow(teachers, 1500);
    StartApp.find(teacher.getWindow().getDecorView(), "\u25cf مباشر الآن: الرياضيات").performClick();
    Activity room = StartApp.follow(teacher, 3000);

    assertEquals(LiveRoomActivity.class, room.getClass());
    assertEquals("partner_manager", room.getIntent().getStringExtra("USER_ROLE"));
    assertEquals(203, room.getIntent().getIntExtra("USER_ID", 0));
    assertEquals("تعذّر الاتصال بالغرفة", ((TextView) room.findViewById(R.id.liveCenterText)).getText().toString());
  }

  @Test
  public void roomChatShowsTheControllersMessagesAndWaitsForTheConnection() throws Exception {
    StartApp.startBackend();
    StartApp.signInStudent();
    Activity room = StartApp.follow(StartApp.launch(new android.content.Intent(ApplicationProvider.getApplicationContext(),
        LiveRoomActivity.class).putExtra("SUBJECT_ID", 1).putExtra("USER_NAME", "أحمد سالم")), 3000);
    StartApp.find(room.getWindow().getDecorView(), "محادثة").performClick();
    ((TextView) room.findViewById(R.id.liveChatInput)).setText("سؤال");
    room.findViewById(R.id.liveChatSend).performClick();
    assertEquals("لم يتم الاتصال بالمحاضرة بعد", ((TextView) room.findViewById(R.id.liveToast)).getText().toString());

    LiveRoomActivity.getSession((LiveRoomActivity) room).getListener().onChat("يوسف خليل", "ابدؤوا بالتمرين الأول", false);
    ShadowLooper.idleMainLooper();
    android.widget.LinearLayout list = room.findViewById(R.id.liveChatList);
    assertEquals("يوسف خليل: ابدؤوا بالتمرين الأول", ((TextView) list.getChildAt(0)).getText().toString());
  }

  private int callId;

  /** A teacher calls the student while the student sits in a lecture's room (opened by taps); returns the room. */
  private Activity ringDuringTheLecture() throws Exception {
    StartApp.startBackend();
    StartApp.signIn("0790000021", "teacher301");
    callId = ApiClient.getApiService().callStart("call_start", 301, "teacher", "student", 101, "student")
        .execute().body().getCallId();
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    home.findViewById(R.id.nav_online_lectures).performClick();
    Activity lectures = StartApp.follow(home, 2000);
    androidx.recyclerview.widget.RecyclerView list = lectures.findViewById(R.id.rvLectures);
    list.measure(0, 0);
    list.layout(0, 0, 1080, 1920);
    list.getChildAt(0).performClick();
    Activity room = StartApp.follow(lectures, 3000);

    java.util.Map<String, String> push = new java.util.HashMap<>();
    push.put("type", "call");
    push.put("call_id", String.valueOf(callId));
    push.put("peer_name", "يوسف خليل");
    push.put("peer_type", "teacher");
    push.put("room_id", "301");
    org.robolectric.Robolectric.buildService(FcmService.class).create().get()
        .onMessageReceived(new com.google.firebase.messaging.RemoteMessage.Builder("x").setData(push).build());
    ShadowLooper.idleMainLooper();
    return room;
  }

  /**
   * A teacher calls a student who sits in a lecture's room: the call's push rings as the room's
   * banner (CallOverlay, through NotificationChannelSetup's busy mode) with the caller's name,
   * and its answer answers the call in one tap.
   */
  @Test
  public void aCallDuringTheLectureRingsAsTheRoomsBannerWhoseAnswerAnswersTheCall() throws Exception {
    Activity room = ringDuringTheLecture();
    org.robolectric.Shadows.shadowOf(room.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);

    org.junit.Assert.assertNotNull(StartApp.find(room.getWindow().getDecorView(), "يوسف خليل"));
    StartApp.find(room.getWindow().getDecorView(), "ردّ").performClick();
    Activity call = StartApp.follow(room, 4500);
    assertEquals(CallActivity.class, call.getClass());
    assertEquals("active", ApiClient.getApiService().callStatus("call_status", 101, "student", callId, "dev-1")
        .execute().body().getState());
  }

  /** A tap on the banner opens the ringing call, whose quick reply reaches the caller's chat. */
  @Test
  public void theBannersCallDeclinedWithAQuickReplySendsItToTheCallersChat() throws Exception {
    Activity room = ringDuringTheLecture();
    ((View) StartApp.find(room.getWindow().getDecorView(), "يوسف خليل").getParent().getParent()).performClick();
    Activity call = StartApp.follow(room, 1000);
    StartApp.find(call.getWindow().getDecorView(), "ردّ برسالة").performClick();
    ShadowLooper.idleMainLooper();
    StartApp.tap(StartApp.latestDialog(), "أنا في محاضرة، سأتّصل بك بعد انتهائها");
    StartApp.follow(call, 1500);

    java.util.List<?> messages = ApiClient.getApiService().getChatMessages("get_chat_messages", 101, "student",
        "teacher", 301, "dev-1", "", "", "").execute().body().getData();
    assertEquals("أنا في محاضرة، سأتّصل بك بعد انتهائها",
        ((unnamed.ChatMessageData) messages.get(messages.size() - 1)).getBody());
  }
}
