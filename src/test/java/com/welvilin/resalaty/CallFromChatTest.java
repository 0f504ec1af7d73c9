/*
 * Opens the student's chat with a teacher through ChatTaps, taps the call button and follows to
 * the next activity. That activity must be a CallActivity in the RINGING state, and the server
 * must also report the call as ringing.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A student calls a teacher from their chat: the call screen rings the teacher through the
 * stand-in.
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
}
