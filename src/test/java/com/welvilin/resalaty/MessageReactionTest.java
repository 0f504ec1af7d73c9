/*
 * Long-presses the first row of an open student chat, taps the reaction item in the dialog that
 * appears, follows the screen and checks the list's texts for the reaction followed by a count of
 * 1.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A message's menu reacts to it through the stand-in, and the row then shows the reaction's count. */
@RunWith(RobolectricTestRunner.class)
public class MessageReactionTest {
  @Test
  public void menuReactionShowsOnTheRow() throws Exception {
    MessagesActivity screen = ChatTaps.openStudentChat("يوسف خليل");
    RecyclerView messages = screen.findViewById(R.id.rvMessages);
    // The view holder at position 0 is only present once that row has been laid out in the list.
    View row = messages.findViewHolderForAdapterPosition(0).itemView;
    row.performLongClick();
    // Idling the main looper lets the long-press menu show, so latestDialog returns it.
    ShadowLooper.idleMainLooper();
    StartApp.tap(StartApp.latestDialog(), "👍 تفاعل");
    StartApp.follow(screen, 1500);
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(messages, out);
    // Matching the emoji followed by "1" checks both that the reaction reached the row and the
    // count shown beside it.
    assertTrue(out.toString(), out.toString().contains("👍 1"));
  }
}
