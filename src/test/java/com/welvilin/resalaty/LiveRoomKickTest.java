package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import kotlin.jvm.internal.Ref;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import unnamed.LiveRoomTask;
import unnamed.SecureTokenStore;

/**
 * The subject's teacher confirms the sheet removing a student (unnamed.LiveRoomTask, as the sheet's
 * confirm runs it): live_kick goes to the stand-in, the sheet closes and the room shows its reply.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomKickTest {
  @Test
  public void teacherRemovesStudentThroughStandIn() throws Exception {
    StartApp.startBackend();
    Context context = ApplicationProvider.getApplicationContext();
    SecureTokenStore.INSTANCE.setToken(ApiClient.getApiService()
        .login("login", "0790000021", "teacher301", "dev-1", "test", "1.5.2").execute().body().getSessionToken());
    context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putInt("USER_ID", 301).putString("USER_ROLE", "teacher").putString("DEVICE_ID", "dev-1").commit();
    LiveRoomActivity room = (LiveRoomActivity) StartApp.follow(StartApp.launch(
        new Intent(context, LiveRoomActivity.class).putExtra("SUBJECT_ID", 1)), 3000);

    BottomSheetDialog dialog = new BottomSheetDialog(room);
    UiDialogs.SheetHolder sheet = new UiDialogs.SheetHolder(dialog, new LinearLayout(room));
    dialog.show();
    TextView go = new TextView(room);
    EditText note = new EditText(room);
    note.setText("كثرة المقاطعة");
    Ref.ObjectRef category = new Ref.ObjectRef();
    category.element = "disrupt";
    LiveRoomController.Participant student = new LiveRoomController.Participant(
        "student:101", "أحمد سالم", false, false, true, false, false, false, false);
    new LiveRoomTask(go, new Ref.ObjectRef(), category, room, 0, new Ref.BooleanRef(), note, student, sheet).invoke();

    for (int i = 0; i < 100 && dialog.isShowing(); i++) {
      Thread.sleep(30);
      ShadowLooper.idleMainLooper();
    }
    assertFalse(dialog.isShowing());
    assertEquals("أُخرج الطالب من المحاضرة", ((TextView) room.findViewById(R.id.liveToast)).getText().toString());
  }
}
