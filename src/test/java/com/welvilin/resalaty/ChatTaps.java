package com.welvilin.resalaty;

import android.view.View;
import android.view.ViewParent;
import org.robolectric.shadows.ShadowDialog;

/** Taps for the chat tests: a row or button by the text it shows (its clickable ancestor), and the latest sheet's window. */
final class ChatTaps {
  private ChatTaps() {
  }

  /** Taps the nearest clickable ancestor of the first view under root showing exactly text. */
  static void tap(View root, String text) {
    View v = StartApp.find(root, text);
    if (v == null) throw new AssertionError("no «" + text + "» shown");
    while (!v.hasOnClickListeners()) {
      ViewParent parent = v.getParent();
      if (!(parent instanceof View)) throw new AssertionError("«" + text + "» is not tappable");
      v = (View) parent;
    }
    v.performClick();
  }

  /** The window of the dialog or sheet shown last. */
  static View sheet() {
    return ShadowDialog.getLatestDialog().getWindow().getDecorView();
  }

  /** Signs in to the stand-in as account id of role and saves the session the app's screens read. */
  static void signInAs(String ident, String password, int id, String role) throws Exception {
    StartApp.signIn(ident, password);
    androidx.test.core.app.ApplicationProvider.getApplicationContext()
        .getSharedPreferences("AppSession", android.content.Context.MODE_PRIVATE).edit()
        .putBoolean("isLoggedIn", true).putInt("USER_ID", id).putString("USER_ROLE", role)
        .putString("DEVICE_ID", "dev-1").commit();
  }

  /** Signs in as the student, opens the chat screen and taps the chat named name. */
  static MessagesActivity openStudentChat(String name) throws Exception {
    StartApp.startBackend();
    StartApp.signInStudent();
    MessagesActivity screen = org.robolectric.Robolectric.buildActivity(MessagesActivity.class).setup().get();
    StartApp.follow(screen, 1500);
    tap(screen.findViewById(R.id.rvChatList), name);
    StartApp.follow(screen, 1500);
    return screen;
  }
}
