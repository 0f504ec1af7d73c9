package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The chat screen's bell: it counts the unread notifications, the bubble under it shows the newest
 * unread one, and a tap on the bell opens the notification centre, where a notification opened
 * stays listed.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationBellTest {
  @Test
  public void bellCountsShowsBubbleAndOpensNotifications() throws Exception {
    StartApp.startBackend();
    Activity home = StartApp.signInByTaps("0790000001", "student101");
    home.findViewById(R.id.tab_messages).performClick();
    MessagesActivity screen = (MessagesActivity) StartApp.launch(org.robolectric.Shadows.shadowOf(home).getNextStartedActivity());
    // The reply comes on the network's time; the looper's clock stays, so the bubble is not yet timed out.
    View bubbleBox = screen.findViewById(R.id.notifBubbleContainer);
    for (int i = 0; i < 100 && bubbleBox.getVisibility() != View.VISIBLE; i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(30);
    }

    assertEquals("1", ((TextView) screen.findViewById(R.id.tvNotifCount)).getText().toString());
    assertEquals(View.VISIBLE, screen.findViewById(R.id.notifBubbleContainer).getVisibility());
    StringBuilder bubble = new StringBuilder();
    StartApp.collectTexts(screen.findViewById(R.id.notifBubbleCard), bubble);
    assertTrue(bubble.toString(), bubble.toString().contains("واجب جديد"));

    screen.findViewById(R.id.btnNotifBell).performClick();
    Activity next = StartApp.follow(screen, 1500);
    assertEquals(NotificationsActivity.class, next.getClass());

    // A notification opened from the list stays listed: back, and the bell again.
    StartApp.tap(next.findViewById(R.id.rvNotifications), "واجب الرياضيات في الصفحة 45");
    ShadowLooper.idleMainLooper();
    org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
    next.onBackPressed();
    screen.findViewById(R.id.btnNotifBell).performClick();
    Activity again = StartApp.follow(screen, 1500);
    StringBuilder list = new StringBuilder();
    StartApp.collectTexts(again.findViewById(R.id.rvNotifications), list);
    assertTrue(list.toString(), again != next && list.toString().contains("واجب جديد"));
  }
}
