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

  /** The teacher (signed in through the API) sends the stand-in's file resource, as name of type mime, to the student's chat. */
  static void teacherSends(String resource, String name, String mime) throws Exception {
    try (java.io.InputStream in = ChatTaps.class.getResourceAsStream("/backend/files/uploads/" + resource)) {
      teacherSends(in.readAllBytes(), name, mime);
    }
  }

  /** As above, with the file's bytes. */
  static void teacherSends(byte[] bytes, String name, String mime) throws Exception {
    StartApp.signIn("0790000021", "teacher301");
    okhttp3.MediaType text = okhttp3.MediaType.parse("text/plain");
    ApiClient.getApiService().sendChatMessage(okhttp3.RequestBody.create("send_chat_message", text),
        okhttp3.RequestBody.create("301", text), okhttp3.RequestBody.create("student", text),
        okhttp3.RequestBody.create("101", text), okhttp3.RequestBody.create("", text),
        okhttp3.RequestBody.create("teacher", text), okhttp3.RequestBody.create(name, text),
        okhttp3.RequestBody.create("0", text), okhttp3.RequestBody.create("dev-1", text),
        okhttp3.MultipartBody.Part.createFormData("file", name, okhttp3.RequestBody.create(bytes, okhttp3.MediaType.parse(mime))),
        null, null, null, null, null, null, null, null, null, null, null, null, null).execute();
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
