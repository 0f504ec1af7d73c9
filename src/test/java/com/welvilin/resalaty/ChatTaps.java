package com.welvilin.resalaty;

import android.view.View;

/** Taps for the chat tests: a view by its description, and the chat screen reached from sign-in by taps. */
final class ChatTaps {
  private ChatTaps() {
  }

  /** Taps the first view under root whose content description is label. */
  static void tapDescribed(View root, String label) {
    java.util.ArrayList<View> found = new java.util.ArrayList<>();
    root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
    if (found.isEmpty()) throw new AssertionError("nothing described «" + label + "»");
    found.get(0).performClick();
  }

  /** Signs in by taps as ident and opens the home's messages tab; returns the chat screen. */
  static MessagesActivity openMessages(String ident, String password) throws InterruptedException {
    android.app.Activity home = StartApp.signInByTaps(ident, password);
    home.findViewById(R.id.tab_messages).performClick();
    return (MessagesActivity) StartApp.follow(home, 1500);
  }

  /** Starts the stand-in afresh, signs in by taps as the student, opens the messages tab and taps the chat named name. */
  static MessagesActivity openStudentChat(String name) throws Exception {
    StartApp.startBackend();
    return openChatAsStudent(name);
  }

  /** As openStudentChat, on the stand-in as it is. */
  static MessagesActivity openChatAsStudent(String name) throws Exception {
    MessagesActivity screen = openMessages("0790000001", "student101");
    StartApp.tap(screen.findViewById(R.id.rvChatList), name);
    StartApp.follow(screen, 1500);
    return screen;
  }
}
