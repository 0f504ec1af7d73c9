/*
 * Before each test the teacher signs in, the session fields go into "AppSession", and
 * LiveRoomActivity is launched for subject 1 and followed until it settles, leaving the host's
 * room in room. Tests drive the host's sheets by tapping their texts and idle the main looper
 * after each tap so the next sheet exists before it is looked up. Each effect is checked twice: in
 * the room's liveToast text, and in the student's live ticket fetched afterwards from the API,
 * which must show the ban, the countdown or talk for all.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import unnamed.LiveTokenResponse;

/**
 * The teacher in a subject's live room (the stand-in's ticket makes him its host): the host's
 * controls, the person menu and kick sheet, the countdown sheet and talk for everyone act through
 * the room's controller and the stand-in. No media server runs, so the people in the room are
 * handed to the screen as the controller reports them once connected.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomHostTest {
  /**
   * Assigned anew by openAsTeacher before every test.
   */
  private Activity room;

  @Before
  public void openAsTeacher() throws Exception {
    StartApp.startBackend();
    StartApp.signIn("0790000021", "teacher301");
    Context context = ApplicationProvider.getApplicationContext();
    context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putInt("USER_ID", 301).putString("USER_ROLE", "teacher").putString("DEVICE_ID", "dev-1").commit();
    room = StartApp.follow(StartApp.launch(new Intent(context, LiveRoomActivity.class).putExtra("SUBJECT_ID", 1)
        .putExtra("SUBJECT_NAME", "الرياضيات").putExtra("USER_NAME", "يوسف خليل")), 3000);
  }

  /**
   * Idling after the tap runs whatever it posted, so a sheet it opens is already the latest dialog
   * on the next call.
   */
  private static void tap(View root, String text) {
    StartApp.tap(root, text);
    ShadowLooper.idleMainLooper();
  }

  /** The student's ticket for subject 1, as the live room asks for it. */
  private static LiveTokenResponse studentTicket() throws Exception {
    // Called only after the host's actions, since it signs the student in to ask for this ticket.
    StartApp.signInStudent();
    return ApiClient.getApiService().liveToken("live_token", 101, "student", 1, "dev-1").execute().body();
  }

  @Test
  public void kickSheetBansStudentFromTheSubjectsLectures() throws Exception {
    ArrayList<LiveRoomController.Participant> people = new ArrayList<>();
    // The Participant flags are positional: the host entry sets the first, second and last, the
    // student entry only the third.
    people.add(new LiveRoomController.Participant("teacher:301", "يوسف خليل", true, true, false, false, false, false, true));
    people.add(new LiveRoomController.Participant("student:101", "أحمد سالم", false, false, true, false, false, false, false));
    // The list is fed to the listener by hand, in the form the controller would report it once
    // connected.
    LiveRoomActivity.getSession((LiveRoomActivity) room).getListener().onParticipants(people, true);

    tap(room.getWindow().getDecorView(), "الحاضرون");
    tap(StartApp.latestDialog(), "أحمد سالم ✋");
    tap(StartApp.latestDialog(), "إخراج من المحاضرة");
    // The kick sheet stays the latest dialog through the reason, ban and confirm taps, so it is
    // read once and reused.
    View sheet = StartApp.latestDialog();
    tap(sheet, "إزعاج وتشويش");
    tap(sheet, "إيقاف عن محاضرات المادة");
    tap(sheet, "إخراج");
    StartApp.follow(room, 1500);

    assertEquals("أُوقف الطالب عن محاضرات المادة",
        ((TextView) room.findViewById(R.id.liveToast)).getText().toString());
    LiveTokenResponse ticket = studentTicket();
    // The ban is stored on the server: the student's next ticket for the subject comes back with
    // code "live_banned".
    assertEquals("live_banned", ticket.getCode());
  }

  @Test
  public void countdownSheetStartsTheLecturesCountdownForStudents() throws Exception {
    tap(room.getWindow().getDecorView(), "العدّ التنازلي");
    View sheet = StartApp.latestDialog();
    tap(sheet, "3 دقائق");
    tap(sheet, "موجة");
    tap(sheet, "ابدأ العدّ");
    StartApp.follow(room, 1500);

    assertEquals("أُبلغ الطلاب بموعد البدء", ((TextView) room.findViewById(R.id.liveToast)).getText().toString());
    LiveTokenResponse ticket = studentTicket();
    // Three minutes is 180 s; a little time passes between starting and fetching, so the seconds
    // left must lie above 170 and at most 180.
    assertTrue(ticket.getCountdown().getLeft() > 170 && ticket.getCountdown().getLeft() <= 180);
    assertEquals("wave", ticket.getCountdown().getStyle());

    // A student's room shows the countdown the controller hands it.
    Context context = ApplicationProvider.getApplicationContext();
    Activity student = StartApp.follow(StartApp.launch(new Intent(context, LiveRoomActivity.class)
        .putExtra("SUBJECT_ID", 1).putExtra("USER_NAME", "أحمد سالم")), 2000);
    // Passes the ticket's seconds left, the 180-second total and the style, as the student's
    // controller would report them.
    LiveRoomActivity.getSession((LiveRoomActivity) student).getListener().onCountdown(ticket.getCountdown().getLeft(), 180, "wave");
    ShadowLooper.idleMainLooper();
    assertEquals("تبدأ المحاضرة خلال 3 دقائق", ((TextView) student.findViewById(R.id.liveCenterText)).getText().toString());
  }

  @Test
  public void talkForEveryoneOpensTheRoomsTalk() throws Exception {
    tap(room.getWindow().getDecorView(), "الكلام للجميع");
    StartApp.follow(room, 1000);

    // The talk control is found by its "talk" tag and must now offer to stop talk for everyone.
    assertEquals("إيقاف الكلام للجميع", ((TextView) room.findViewById(R.id.liveControls).findViewWithTag("talk")).getText().toString());
    assertTrue(studentTicket().isTalkAll());
  }
}
