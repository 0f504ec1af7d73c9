/*
 * Opens a student's chat through ChatTaps, adds an outgoing message to the screen's queue under
 * the open chat's key, and calls sendNextQueued. After following the screen, the text must be
 * among the list's messages and the queue must be empty.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A queued message goes out through sendNextQueued and its send callback, then shows in the chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageQueueSendTest {
  @Test
  public void queuedMessageIsSentAndShown() throws Exception {
    MessagesActivity screen = ChatTaps.openStudentChat("يوسف خليل");

    // The key joins the chat's target type and id with a colon, so the queued message is addressed
    // to the chat that is open.
    String key = MessagesActivity.getTargetType(screen) + ":" + MessagesActivity.getTargetId(screen);
    MessagesActivity.getQueuedMessages(screen).add(new MessagesActivity.OutgoingMessage(key, "رسالة من الطابور", null));
    screen.sendNextQueued();
    StartApp.follow(screen, 1500);

    StringBuilder shown = new StringBuilder();
    StartApp.collectTexts(screen.findViewById(R.id.rvMessages), shown);
    assertTrue(shown.toString(), shown.toString().contains("رسالة من الطابور"));
    // An empty queue shows the message was removed from it once sent, not merely shown.
    assertTrue(MessagesActivity.getQueuedMessages(screen).isEmpty());
  }
}
