/*
 * Both tests sign the teacher in, write the session fields the alarm screen reads into
 * "AppSession", and open LessonAlarmActivity for schedule 1. The swipe is simulated by calling
 * LessonSwipeTrack.notifyEnd on the track view, and StartApp.follow waits for the end request to
 * finish. The first test expects the summary panel to show the subject. The second takes the
 * backend down for the end request only and expects the screen to finish and the lesson's pending
 * alarm to be gone.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.LessonAlarmScheduler;

/** A teacher's lesson alarm shows the lesson from the stand-in; swiping to end it shows the summary. */
@RunWith(RobolectricTestRunner.class)
public class LessonAlarmTest {
  @Test
  public void showsLessonAndEndsItBySwipe() throws Exception {
    StartApp.startBackend();
    StartApp.signIn("0790000021", "teacher301");
    Context app = ApplicationProvider.getApplicationContext();
    // The alarm screen is opened directly, not through sign-in, so the signed-in state it reads is
    // written here.
    app.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putBoolean("isLoggedIn", true).putInt("USER_ID", 301).putString("USER_ROLE", "teacher")
        .putString("DEVICE_ID", "dev-1").commit();

    Intent intent = new Intent(app, LessonAlarmActivity.class).putExtra(LessonAlarmActivity.EXTRA_SCHEDULE_ID, 1);
    LessonAlarmActivity screen = Robolectric.buildActivity(LessonAlarmActivity.class, intent).setup().get();
    StartApp.follow(screen, 1500);
    assertEquals("الرياضيات", ((TextView) screen.findViewById(R.id.laSubject)).getText().toString());

    LessonSwipeTrack.notifyEnd(screen.findViewById(R.id.laTrack));
    StartApp.follow(screen, 1500);
    assertEquals(View.VISIBLE, screen.findViewById(R.id.laSummary).getVisibility());
    String summary = ((TextView) screen.findViewById(R.id.laSumLabel)).getText().toString();
    assertTrue(summary, summary.contains("الرياضيات"));
  }

  @Test
  public void endingWhileTheServerIsDownCancelsTheLessonsAlarm() throws Exception {
    stubs.backend.StandInBackend server = StartApp.startBackend();
    StartApp.signIn("0790000021", "teacher301");
    Context app = ApplicationProvider.getApplicationContext();
    app.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putBoolean("isLoggedIn", true).putInt("USER_ID", 301).putString("USER_ROLE", "teacher")
        .putString("DEVICE_ID", "dev-1").commit();
    // Extended earlier: the lesson's alarm is set again for later.
    LessonAlarmScheduler.scheduleAlarm(1, System.currentTimeMillis() + 600_000L, app, "after_extend");

    Intent intent = new Intent(app, LessonAlarmActivity.class).putExtra(LessonAlarmActivity.EXTRA_SCHEDULE_ID, 1);
    LessonAlarmActivity screen = Robolectric.buildActivity(LessonAlarmActivity.class, intent).setup().get();
    StartApp.follow(screen, 1500);
    // Taken down only after the lesson has loaded, so only the end request fails.
    server.down(true);
    LessonSwipeTrack.notifyEnd(screen.findViewById(R.id.laTrack));
    StartApp.follow(screen, 1500);
    // Brought back before the checks so the backend is up again whatever they find.
    server.down(false);
    assertTrue(screen.isFinishing());
    // With FLAG_NO_CREATE the lookup returns null when no matching PendingIntent exists; request
    // code 1, the schedule's id, must find nothing, so the later alarm was cancelled even though
    // the server call failed.
    assertNull(PendingIntent.getActivity(app, 1, new Intent(app, LessonAlarmActivity.class),
        PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE));
  }
}
