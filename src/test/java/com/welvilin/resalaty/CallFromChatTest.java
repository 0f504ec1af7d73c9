package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A student calls a teacher from their chat: the call screen rings the teacher through the
 * stand-in. Outside the school's calling hours the chat explains instead and no call starts.
 */
@RunWith(RobolectricTestRunner.class)
public class CallFromChatTest {
  @Test
  public void studentCallsTheTeacherFromTheChat() throws Exception {
    MessagesActivity chat = ChatTaps.openStudentChat("يوسف خليل");
    chat.findViewById(R.id.btnCall).performClick();
    Activity call = StartApp.follow(chat, 2000);

    assertEquals(CallActivity.class, call.getClass());
    assertEquals(CallActivity.CallState.RINGING, CallActivity.getCallState((CallActivity) call));
    assertEquals("ringing", ApiClient.getApiService().callStatus("call_status", 101, "student",
        CallActivity.currentCallId(), "dev-1").execute().body().getState());
  }

  @Test
  public void outsideCallingHoursTheChatExplainsAndNoCallStarts() throws Exception {
    // The school's calling hours (the site's setting) ended before this hour.
    int hour = Calendar.getInstance(TimeZone.getTimeZone("Asia/Damascus")).get(Calendar.HOUR_OF_DAY);
    Map<String, Object> hours = new HashMap<>();
    hours.put("open_h", hour == 0 ? 1 : 0);
    hours.put("close_h", hour == 0 ? 2 : hour);
    StartApp.startBackend().set("call_hours", hours);
    StartApp.signInStudent();
    MessagesActivity chat = org.robolectric.Robolectric.buildActivity(MessagesActivity.class).setup().get();
    StartApp.follow(chat, 1500);
    StartApp.tap(chat.findViewById(R.id.rvChatList), "يوسف خليل");
    StartApp.follow(chat, 1500);
    chat.findViewById(R.id.btnCall).performClick();

    assertSame(chat, StartApp.follow(chat, 1500));
    assertNotNull(StartApp.find(StartApp.latestDialog(), "الاتصال متاح في ساعات الدوام"));
  }
}
