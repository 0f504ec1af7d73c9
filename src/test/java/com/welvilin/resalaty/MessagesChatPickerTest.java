/*
 * Signs a student in, builds the messages screen directly and opens the new-chat sheet from its
 * floating button, reading the dialog's content view. After the teachers chip the same root is
 * read again, then the first row of the sheet's RecyclerView is clicked. That RecyclerView is
 * found by the recursive findList. The chosen chat must open as a room inside the same screen
 * while the sheet closes.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The new-chat picker lists the stand-in's chats; the teachers chip narrows it, and a tap opens that chat. */
@RunWith(RobolectricTestRunner.class)
public class MessagesChatPickerTest {
  @Test
  public void teachersChipNarrowsAndTapOpensChat() throws Exception {
    StartApp.startBackend();
    StartApp.signInStudent();

    MessagesActivity screen = Robolectric.buildActivity(MessagesActivity.class).setup().get();
    // The screen is followed first so its chats are loaded before the picker is opened.
    StartApp.follow(screen, 1500);
    screen.findViewById(R.id.fabNewChat).performClick();
    // The sheet is shown through the main looper; idling first makes getLatestDialog return it.
    ShadowLooper.idleMainLooper();
    Dialog sheet = ShadowDialog.getLatestDialog();
    View root = sheet.findViewById(android.R.id.content);
    String all = texts(root);
    // The sheet must show both chips and both a group chat and a teacher before any filter is
    // applied.
    assertTrue(all, all.contains("الكل") && all.contains("مدرّسون") && all.contains("الصف العاشر · أ") && all.contains("يوسف خليل"));

    // The chip is found by its text; it filters in place, so the same root is read again after
    // idling.
    StartApp.find(root, "مدرّسون").performClick();
    ShadowLooper.idleMainLooper();
    String teachers = texts(root);
    assertTrue(teachers, teachers.contains("يوسف خليل"));
    // The group name disappearing while the teacher stays shows the filter removed the non-teacher
    // chats.
    assertFalse(teachers, teachers.contains("الصف العاشر · أ"));

    RecyclerView list = findList(root);
    // With the teachers filter on, position 0 is the teacher, whose name the room header must then
    // show.
    list.findViewHolderForAdapterPosition(0).itemView.performClick();
    StartApp.follow(screen, 1500);
    // The room is read from the same messages screen, so choosing a chat closes the sheet and
    // shows the room there instead of starting another activity.
    assertFalse(sheet.isShowing());
    View room = screen.findViewById(R.id.layoutChatRoom);
    assertEquals(View.VISIBLE, room.getVisibility());
    assertEquals("يوسف خليل", ((TextView) room.findViewById(R.id.tvChatName)).getText().toString());
  }

  private static String texts(View view) {
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(view, out);
    return out.toString();
  }

  private static RecyclerView findList(View view) {
    // Depth-first search in child order: the root itself counts, the first RecyclerView found is
    // returned, and null means the tree has none.
    if (view instanceof RecyclerView) return (RecyclerView) view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }
}
