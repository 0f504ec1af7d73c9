package com.welvilin.resalaty;

import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A message's menu reacts to it through the stand-in, and the row then shows the reaction's count. */
@RunWith(RobolectricTestRunner.class)
public class MessageReactionTest {
  @Test
  public void menuReactionShowsOnTheRow() throws Exception {
    StartApp.startBackend();
    StartApp.signInStudent();

    MessagesActivity screen = Robolectric.buildActivity(MessagesActivity.class).setup().get();
    StartApp.follow(screen, 1500);
    ((RecyclerView) screen.findViewById(R.id.rvChatList)).findViewHolderForAdapterPosition(1).itemView.performClick();
    StartApp.follow(screen, 1500);
    RecyclerView messages = screen.findViewById(R.id.rvMessages);
    View row = messages.findViewHolderForAdapterPosition(0).itemView;
    row.performLongClick();
    ShadowLooper.idleMainLooper();
    AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
    menu.getListView().performItemClick(null, 0, 0);
    StartApp.follow(screen, 1500);
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(messages, out);
    assertTrue(out.toString(), out.toString().contains("👍 1"));
  }
}
