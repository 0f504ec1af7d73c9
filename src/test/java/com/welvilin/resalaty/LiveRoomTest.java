package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.SecureTokenStore;

/**
 * A student opens a subject's live room: it gets the join ticket from the stand-in (the room takes
 * the subject's title from it), and since no media server answers here, the room shows its notice.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
  @Test
  public void studentJoinGetsTicketThenShowsConnectionNotice() throws Exception {
    StartApp.startBackend();
    Context context = ApplicationProvider.getApplicationContext();
    String token = ApiClient.getApiService()
        .login("login", "0790000001", "student101", "dev-1", "test", "1.5.2").execute().body().getSessionToken();
    SecureTokenStore.INSTANCE.setToken(token);
    context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putInt("USER_ID", 101).putString("USER_ROLE", "student").putString("DEVICE_ID", "dev-1").commit();

    // The extras MaterialHelper.openLiveRoom passes.
    Intent open = new Intent(context, LiveRoomActivity.class).putExtra("SUBJECT_ID", 1)
        .putExtra("SUBJECT_NAME", "").putExtra("USER_ID", 101)
        .putExtra("USER_NAME", "أحمد سالم").putExtra("USER_ROLE", "student");
    Activity room = StartApp.follow(StartApp.launch(open), 3000);

    assertEquals(LiveRoomActivity.class, room.getClass());
    assertEquals("الرياضيات", ((TextView) room.findViewById(R.id.liveTitle)).getText().toString());
    // The notice hides itself after 3.5 s of the looper's clock; the centre keeps the reason.
    assertEquals("تعذّر الاتصال بالغرفة", ((TextView) room.findViewById(R.id.liveToast)).getText().toString());
    assertEquals("تعذّر الاتصال بالغرفة", ((TextView) room.findViewById(R.id.liveCenterText)).getText().toString());
    assertEquals(View.VISIBLE, room.findViewById(R.id.liveCenter).getVisibility());
  }
}
