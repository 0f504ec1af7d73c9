/*
 * Sends a chat message as a family account and checks that the poll brings it back. Sign-in is
 * done through the API, not the UI: the session token and the session preferences are written by
 * hand. The chat activity is then launched straight from an intent that carries the thread of the
 * first contact.
 */
package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import unnamed.LoginResult;
import unnamed.SecureTokenStore;

/** A family account opens its chat with a contact, sees the empty state, sends a message and gets it back from the poll. */
@RunWith(RobolectricTestRunner.class)
public class PersonalChatTest {
  @Test
  public void sendsAndPollsBack() throws Exception {
    StartApp.startBackend();
    // The last three arguments identify the device. The same device id is written into the session
    // preferences below.
    LoginResult login = ApiClient.getApiService().login("login", "550501", "family501", "dev-1", "Robolectric", "1.5.2")
        .execute().body();
    SecureTokenStore.INSTANCE.setToken(login.getSessionToken());
    // commit writes synchronously, so the preferences are in place before the activity reads them
    // on creation.
    ApplicationProvider.getApplicationContext().getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
        .putBoolean("isLoggedIn", true).putInt("USER_ID", 501).putString("USER_ROLE", "family")
        .putString("DEVICE_ID", "dev-1").commit();
    // Takes the first contact's thread. An empty contact list makes get(0) throw.
    String thread = ApiClient.getApiService().pcContacts("pc_contacts").execute().body().getContacts().get(0).getThreadId();

    Intent open = new Intent(ApplicationProvider.getApplicationContext(), PersonalChatActivity.class)
        .putExtra("thread", thread).putExtra("name", "سالم أحمد");
    // setup carries the activity through create, start and resume, so its first load and its poll
    // have begun.
    PersonalChatActivity chat = Robolectric.buildActivity(PersonalChatActivity.class, open).setup().get();
    StartApp.follow(chat, 1500);
    assertTrue(texts(chat.findViewById(R.id.pcEmpty)).contains("لا رسائل بعد"));

    chat.getInput().setText("مرحباً من الأسرة");
    chat.findViewById(R.id.pcSend).performClick();
    StartApp.follow(chat, 2000);
    // The pending bubble is gone and the poll brought the stored message back with its sent mark.
    assertEquals(1, chat.getListBox().getChildCount());
    String shown = texts(chat.getListBox());
    assertTrue(shown, shown.contains("مرحباً من الأسرة") && shown.contains("✓") && !shown.contains("يُرسل"));
  }

  private static String texts(android.view.View view) {
    StringBuilder out = new StringBuilder();
    StartApp.collectTexts(view, out);
    return out.toString();
  }
}
