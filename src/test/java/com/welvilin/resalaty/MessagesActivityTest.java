package com.welvilin.resalaty;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import unnamed.ChatMessageData;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A student's chat screen lists the class group and teacher from the stand-in; a chat opens and a sent message shows. */
@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {
  @Test
  public void listsChatsOpensOneAndSends() throws Exception {
    StartApp.startBackend();
    MessagesActivity screen = ChatTaps.openMessages("0790000001", "student101");
    String list = texts(screen.findViewById(R.id.rvChatList));
    assertTrue(list, list.contains("الصف العاشر · أ") && list.contains("شكراً أستاذ") && list.contains("يوسف خليل"));

    StartApp.tap(screen.findViewById(R.id.rvChatList), "يوسف خليل");
    StartApp.follow(screen, 1500);
    assertTrue(texts(screen.findViewById(R.id.rvMessages)).contains("أحسنت في اختبار الأمس يا أحمد"));

    EditText input = screen.findViewById(R.id.etMessage);
    input.setText("سأراجع الدرس اليوم");
    screen.findViewById(R.id.btnSendMessage).performClick();
    StartApp.follow(screen, 1500);
    assertTrue(texts(screen.findViewById(R.id.rvMessages)).contains("سأراجع الدرس اليوم"));
    assertTrue(input.getText().length() == 0);
  }

  @Test
  public void swipingAMessageRightOpensItsMenu() throws Exception {
    MessagesActivity screen = ChatTaps.openStudentChat("يوسف خليل");
    RecyclerView rv = screen.findViewById(R.id.rvMessages);

    // The callback of the ItemTouchHelper the screen attached to its message list.
    androidx.recyclerview.widget.ItemTouchHelper.Callback swipe = null;
    for (int i = 0; i < rv.getItemDecorationCount(); i++) {
      if (rv.getItemDecorationAt(i) instanceof androidx.recyclerview.widget.ItemTouchHelper) {
        java.lang.reflect.Field f = androidx.recyclerview.widget.ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        swipe = (androidx.recyclerview.widget.ItemTouchHelper.Callback) f.get(rv.getItemDecorationAt(i));
      }
    }
    int pos = -1;
    for (int i = 0; i < rv.getAdapter().getItemCount() && pos < 0; i++) {
      ChatMessageData m = MessagesActivity.getAdapter(screen).getMessageAt(i);
      if (m != null && "أحسنت في اختبار الأمس يا أحمد".equals(m.getBody())) pos = i;
    }
    RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(pos);
    swipe.onChildDraw(new android.graphics.Canvas(), rv, row, 400f, 0f, androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_SWIPE, true);
    swipe.clearView(rv, row);

    android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    assertTrue(menu != null && menu.isShowing());
    assertTrue(StartApp.find(StartApp.latestDialog(), "نسخ") != null);
  }

  private static String texts(android.view.View view) {
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(view, out);
    return out.toString();
  }
}
