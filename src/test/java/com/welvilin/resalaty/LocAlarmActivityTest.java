/*
 * Builds the location alarm from an intent carrying a name and a female flag, checks the title
 * composed from them, then fires the swipe track's extend notification and expects the activity to
 * finish.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The location alarm names the child in its title, and the "stop" swipe closes it. */
@RunWith(RobolectricTestRunner.class)
public class LocAlarmActivityTest {
  @Test
  public void stopSwipeClosesAlarm() {
    Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LocAlarmActivity.class)
        .putExtra("lz_name", "سارة").putExtra("lz_female", true);
    // setup() runs the full create, start and resume sequence, so the title is already filled from
    // the extras when it is read.
    LocAlarmActivity activity = Robolectric.buildActivity(LocAlarmActivity.class, intent).setup().get();
    assertEquals("أوقفت سارة مشاركة موقعها", ((TextView) activity.findViewById(R.id.lzTitle)).getText().toString());
    // The static notifyExtend is handed the track view directly, which stands for a completed
    // swipe without simulating a drag.
    LessonSwipeTrack.notifyExtend(activity.findViewById(R.id.lzTrack));
    assertTrue(activity.isFinishing());
  }
}
