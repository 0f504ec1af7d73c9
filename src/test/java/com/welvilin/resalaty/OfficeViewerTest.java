package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A student opens a Word homework and a slideshow from a subject's materials: the Word file and its preview are fetched and sending is on only after an edit; the slideshow shows its slides and notes, in the list and full screen. A Word file sent in a chat opens from its message with its preview. */
@RunWith(RobolectricTestRunner.class)
public class OfficeViewerTest {
  @Test
  public void wordHomeworkOpensFromMaterialsAndSendsOnlyAfterAnEdit() throws Exception {
    StartApp.startBackend();
    Context app = ApplicationProvider.getApplicationContext();
    android.app.Activity viewer = StartApp.openMaterial("واجب الكسور");
    assertTrue(String.valueOf(viewer), viewer instanceof OfficeViewerActivity);
    OfficeViewerActivity screen = (OfficeViewerActivity) viewer;
    StartApp.follow(screen, 1500);
    File docxFile = null;
    File[] cached = new File(app.getCacheDir(), "office").listFiles();
    boolean docx = false, pdf = false;
    for (File f : cached) {
      if (f.getName().endsWith(".docx") && f.length() > 0) { docx = true; docxFile = f; }
      pdf |= f.getName().endsWith(".pdf") && f.length() > 0;
    }
    assertTrue(docx && pdf);
    assertFalse(OfficeViewerActivity.getSendButton(screen).isEnabled());
    // Edited in an Office app: coming back enables sending. A material's file belongs to no
    // homework (HW_ID 0), so the stand-in refuses the send and sending stays on.
    docxFile.setLastModified(docxFile.lastModified() + 5000);
    screen.onResume();
    assertTrue(OfficeViewerActivity.getSendButton(screen).isEnabled());
    OfficeViewerActivity.getSendButton(screen).performClick();
    StartApp.follow(screen, 1500);
    assertTrue(OfficeViewerActivity.getSendButton(screen).isEnabled());
  }

  /** A slideshow material tapped in the subject's materials shows its slides and the first slide's notes. */
  @Test
  public void slideshowMaterialShowsSlidesAndNotes() throws Exception {
    StartApp.startBackend();
    android.app.Activity viewer = StartApp.openMaterial("عرض الكسور");
    assertTrue(viewer instanceof OfficeViewerActivity);
    StartApp.follow(viewer, 2000);
    StringBuilder texts = new StringBuilder();
    StartApp.collectTexts(viewer.getWindow().getDecorView(), texts);
    assertTrue(texts.toString(), texts.toString().contains("ابدأ بسؤال الطلاب عن الكسور التي يعرفونها."));
    android.widget.ScrollView scroll = null;
    for (android.view.View v = viewer.getWindow().getDecorView(); scroll == null; ) {
      java.util.ArrayDeque<android.view.View> queue = new java.util.ArrayDeque<>(java.util.List.of(v));
      while (!queue.isEmpty()) {
        android.view.View next = queue.poll();
        if (next instanceof android.widget.ScrollView) { scroll = (android.widget.ScrollView) next; break; }
        if (next instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) next).getChildCount(); i++) queue.add(((android.view.ViewGroup) next).getChildAt(i));
      }
    }
    assertEquals(3, ((android.view.ViewGroup) scroll.getChildAt(0)).getChildCount());

    // The show button: the slides full screen, where the notes button shows the first slide's notes.
    StartApp.tap(viewer.getWindow().getDecorView(), "عرض");
    android.app.Activity show = StartApp.follow(viewer, 1500);
    assertTrue(String.valueOf(show), show instanceof OfficeShowActivity);
    StartApp.tap(show.getWindow().getDecorView(), "الملاحظات");
    StringBuilder shown = new StringBuilder();
    StartApp.collectTexts(show.getWindow().getDecorView(), shown);
    assertTrue(shown.toString(), shown.toString().contains("ابدأ بسؤال الطلاب عن الكسور التي يعرفونها."));
  }

  /** The teacher sends a Word file to the student's chat; the student taps it there and sees its preview's page. */
  @Test
  public void chatWordFileOpensWithItsPreview() throws Exception {
    StartApp.startBackend();
    ChatTaps.teacherSends("materials/4_homework.docx", "homework.docx", OfficeFiles.mimeForExtension("docx"));
    MessagesActivity chat = ChatTaps.openChatAsStudent("يوسف خليل");
    StartApp.tap(chat.findViewById(R.id.rvMessages), "📎 مرفق");
    android.app.Activity viewer = StartApp.follow(chat, 1500);
    assertTrue(String.valueOf(viewer), viewer instanceof OfficeViewerActivity);
    StartApp.follow(viewer, 1500);
    String title = StartApp.find(viewer.getWindow().getDecorView(), android.widget.TextView.class).getText().toString();
    assertTrue(title, title.endsWith("_homework.docx"));
    android.widget.ScrollView pages = StartApp.find(viewer.getWindow().getDecorView(), android.widget.ScrollView.class);
    assertEquals(1, ((android.view.ViewGroup) pages.getChildAt(0)).getChildCount());
  }
}
