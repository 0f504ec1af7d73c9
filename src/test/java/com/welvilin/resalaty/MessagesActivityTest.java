package com.welvilin.resalaty;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A student's chat screen lists the class group and teacher from the stand-in; a chat opens and a sent message shows. */
@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {
  @Test
  public void listsChatsOpensOneAndSends() throws Exception {
    StartApp.startBackend();
    StartApp.signInStudent();

    MessagesActivity screen = Robolectric.buildActivity(MessagesActivity.class).setup().get();
    StartApp.follow(screen, 1500);
    String list = texts(screen.findViewById(R.id.rvChatList));
    assertTrue(list, list.contains("الصف العاشر · أ") && list.contains("شكراً أستاذ") && list.contains("يوسف خليل"));

    RecyclerView chats = screen.findViewById(R.id.rvChatList);
    chats.findViewHolderForAdapterPosition(1).itemView.performClick();
    StartApp.follow(screen, 1500);
    assertTrue(texts(screen.findViewById(R.id.rvMessages)).contains("أحسنت في اختبار الأمس يا أحمد"));

    EditText input = screen.findViewById(R.id.etMessage);
    input.setText("سأراجع الدرس اليوم");
    screen.findViewById(R.id.btnSendMessage).performClick();
    StartApp.follow(screen, 1500);
    assertTrue(texts(screen.findViewById(R.id.rvMessages)).contains("سأراجع الدرس اليوم"));
    assertTrue(input.getText().length() == 0);
  }

  private static String texts(android.view.View view) {
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(view, out);
    return out.toString();
  }
}
