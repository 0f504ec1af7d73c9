/*
 * Drives the chat screen's header into the contact profile and back, the way the real app returns
 * a choice. The header tap starts the profile for a result; the captured intent both builds the
 * profile activity and later carries its result code and data back to the chat screen through
 * receiveResult. The first test picks a member from a group's members tab and checks that the chat
 * switches to them. The second sets the server's call hours to the whole day, taps call, and polls
 * for the CallActivity launch, since the decision comes from the server.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * A chat's profile, opened from its header: a group's members tab lists its teachers and students
 * and a member taken from there opens the chat with them; a contact's profile calls them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class ContactProfileTest {
  /**
   * Collects every text under the activity's decor view into one string, used both for the search
   * and as the failure message.
   */
  private static String texts(android.app.Activity screen) {
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(screen.getWindow().getDecorView(), out);
    return out.toString();
  }

  @Test
  public void membersTabOpensAChatWithAMember() throws Exception {
    MessagesActivity screen = ChatTaps.openStudentChat("الصف العاشر · أ");
    screen.findViewById(R.id.headerProfileTap).performClick();
    // The profile is started for a result, so this entry holds the intent needed to build it and
    // to hand its result back.
    ShadowActivity.IntentForResult toProfile = shadowOf(screen).getNextStartedActivityForResult();
    ContactProfileActivity profile = Robolectric.buildActivity(ContactProfileActivity.class, toProfile.intent).setup().get();
    StartApp.follow(profile, 1500);

    // Switching to the members tab posts its work; idling the main looper lets the member rows
    // appear before they are read.
    StartApp.tap(profile.getWindow().getDecorView(), "الأعضاء");
    ShadowLooper.idleMainLooper();
    String shown = texts(profile);
    assertTrue(shown, shown.contains("منى حسن") && shown.contains("أحمد سالم"));
    StartApp.tap(profile.getWindow().getDecorView(), "منى حسن");
    ShadowLooper.idleMainLooper();
    StartApp.tap(StartApp.latestDialog(), "راسله");
    // Choosing to message the member finishes the profile, so its result is set by now.
    assertTrue(profile.isFinishing());

    // receiveResult delivers the profile's result code and intent to the chat screen as
    // onActivityResult would.
    shadowOf(screen).receiveResult(toProfile.intent, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
    StartApp.follow(screen, 1500);
    // The chat has moved to the chosen member: both its target id and its header name change.
    assertEquals(302, MessagesActivity.getTargetId(screen));
    assertEquals("منى حسن", ((TextView) screen.findViewById(R.id.chatRoomHeader).findViewById(R.id.tvChatName)).getText().toString());
  }

  @Test
  public void contactsProfileCallsThem() throws Exception {
    // The school takes calls all day, so the call does not hang on the test's clock.
    StartApp.startBackend().set("call_hours", java.util.Map.of("open_h", 0, "close_h", 24));
    MessagesActivity screen = ChatTaps.openChatAsStudent("يوسف خليل");
    screen.findViewById(R.id.headerProfileTap).performClick();
    ShadowActivity.IntentForResult toProfile = shadowOf(screen).getNextStartedActivityForResult();
    ContactProfileActivity profile = Robolectric.buildActivity(ContactProfileActivity.class, toProfile.intent).setup().get();
    StartApp.tap(profile.getWindow().getDecorView(), "اتصال");
    // The profile's result goes back before polling, since it is the chat screen that starts the
    // call.
    shadowOf(screen).receiveResult(toProfile.intent, shadowOf(profile).getResultCode(), shadowOf(profile).getResultIntent());
    // The call screen opens once the server said calls are taken now.
    Intent call = null;
    // Up to 30 rounds of 100 ms, about 3 s; the real sleep gives the server's reply time to
    // arrive, and started activities that are not CallActivity are skipped.
    for (int i = 0; i < 30 && call == null; i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(100);
      Intent next = shadowOf(screen).getNextStartedActivity();
      if (next != null && CallActivity.class.getName().equals(next.getComponent().getClassName())) call = next;
    }
    assertEquals(CallActivity.class.getName(), call.getComponent().getClassName());
    // PEER_ID must be the contact's id; the default 0 would mark a missing extra.
    assertEquals(301, call.getIntExtra("PEER_ID", 0));
  }
}
