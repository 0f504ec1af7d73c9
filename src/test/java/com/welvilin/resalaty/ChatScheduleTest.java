/*
 * Schedules a message by long-pressing send in the student's chat with the teacher and picking the
 * one-hour option. It then checks that the composer empties, the scheduled counter shows, and the
 * text is absent from the message list. Opening the counter lists the waiting message, and tapping
 * it and then the send-now option delivers it. The final check finds it in the message list.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * A long press on send schedules the typed message for later: it leaves the composer, waits in the
 * chat's scheduled messages, and "send it now" from there delivers it into the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScheduleTest {
  @Test
  public void scheduledMessageWaitsThenIsSentFromItsList() throws Exception {
    MessagesActivity screen = ChatTaps.openStudentChat("يوسف خليل");
    EditText input = screen.findViewById(R.id.etMessage);
    input.setText("تذكير: موعد الحصة غداً");
    // A long press rather than a click opens the schedule choices; a click is what sends at once
    // in the other chat tests.
    screen.findViewById(R.id.btnSendMessage).performLongClick();
    ShadowLooper.idleMainLooper();
    StartApp.tap(StartApp.latestDialog(), "بعد ساعة");
    StartApp.follow(screen, 1500);

    assertEquals("", input.getText().toString());
    TextView waiting = screen.findViewById(R.id.tvScheduledCount);
    assertEquals(View.VISIBLE, waiting.getVisibility());
    StringBuilder chat = new StringBuilder();
    StartApp.collectTexts(screen.findViewById(R.id.rvMessages), chat);
    assertTrue(!chat.toString().contains("تذكير: موعد الحصة غداً"));

    // The scheduled counter doubles as the button that opens the list of waiting messages.
    waiting.performClick();
    ShadowLooper.idleMainLooper();
    StartApp.tap(StartApp.latestDialog(), "تذكير: موعد الحصة غداً");
    ShadowLooper.idleMainLooper();
    StartApp.tap(StartApp.latestDialog(), "أرسلها الآن");
    StartApp.follow(screen, 2000);
    // Clears the buffer so the last check reads only the list as it stands after sending.
    chat.setLength(0);
    StartApp.collectTexts(screen.findViewById(R.id.rvMessages), chat);
    assertTrue(chat.toString(), chat.toString().contains("تذكير: موعد الحصة غداً"));
  }
}
