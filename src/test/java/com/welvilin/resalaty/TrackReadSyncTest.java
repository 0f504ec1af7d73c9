/*
 * Marks notification 1 read on the device and checks it is queued under "101:1". It then runs
 * TrackReadSync.sync and waits until the queue is empty. Finally it fetches the notifications from
 * the backend to confirm the server now marks id 1 as read.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import androidx.test.core.app.ApplicationProvider;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.NotificationData;
import unnamed.TrackReadSync;

/** A notification read on the device is queued, sent by TrackReadSync, and leaves the queue once the stand-in has it. */
@RunWith(RobolectricTestRunner.class)
public class TrackReadSyncTest {
  @Test
  public void queuedReadReachesServer() throws Exception {
    StartApp.startBackend();
    StartApp.signInStudent();
    Context ctx = ApplicationProvider.getApplicationContext();

    NotificationFilter.markRead(ctx, Collections.singleton(1));
    assertTrue(TrackReadSync.getPendingReadIds(ctx).contains("101:1"));

    TrackReadSync.sync(ctx);
    // At most 40 rounds run, each with 100 ms of looper time and a 25 ms real sleep, ending early
    // once the queue empties. The sleep gives the network thread time to answer, and the idling
    // runs what it posts back to the main thread.
    for (int i = 0; i < 40 && !TrackReadSync.getPendingReadIds(ctx).isEmpty(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
      Thread.sleep(25);
    }
    assertTrue(TrackReadSync.getPendingReadIds(ctx).isEmpty());

    Integer read = null;
    for (Object o : ApiClient.getApiService().getNotifications("get_notifications", 101, "student", "dev-1", "")
        .execute().body().getData()) {
      // isRead gives an Integer, which stays null if id 1 is missing from the list, so the check
      // below then fails.
      if (((NotificationData) o).getId() == 1) read = ((NotificationData) o).isRead();
    }
    assertEquals(Integer.valueOf(1), read);
  }
}
