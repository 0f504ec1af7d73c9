package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Calls from a chat: outside the school's call hours the call button's sheet says why and offers to write
 * instead, which leaves the composer ready; the call history button opens the history.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatCallTest {
  @Test
  public void callOutsideHoursOffersAMessageInstead() throws Exception {
    // This test sets open_h and close_h both to 0 to put the current time outside call hours.
    StartApp.startBackend().set("call_hours", java.util.Map.of("open_h", 0, "close_h", 0));
    MessagesActivity screen = ChatTaps.openChatAsStudent("يوسف خليل");
    screen.findViewById(R.id.btnCall).performClick();
    // Polls up to 30 times at 100 ms, about three seconds, because the sheet and its
    // write-a-message option only appear after the hours check returns.
    for (int i = 0; i < 30 && (org.robolectric.shadows.ShadowDialog.getLatestDialog() == null
        || StartApp.find(StartApp.latestDialog(), "اكتب رسالة") == null); i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(100);
    }
    assertTrue(StartApp.find(StartApp.latestDialog(), "الاتصال متاح في ساعات الدوام") != null);
    StartApp.tap(StartApp.latestDialog(), "اكتب رسالة");
    ShadowLooper.idleMainLooper();
    Intent next;
    // Drains every started activity, so none of them may be CallActivity, not only the first.
    while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
      assertTrue(!CallActivity.class.getName().equals(next.getComponent().getClassName()));
    }
    assertTrue(screen.findViewById(R.id.etMessage).hasFocus());
  }

  @Test
  public void callHistoryButtonOpensTheHistory() throws Exception {
    StartApp.startBackend();
    MessagesActivity screen = ChatTaps.openMessages("0790000001", "student101");
    screen.findViewById(R.id.btnCallHistory).performClick();
    assertEquals(CallHistoryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    assertEquals(android.view.View.GONE, screen.findViewById(R.id.tvCallsCount).getVisibility());
  }
}
