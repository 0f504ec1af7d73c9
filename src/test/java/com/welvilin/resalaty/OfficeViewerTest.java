package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A student opens a homework's Word file: the viewer fetches the file and its preview from the stand-in; sending is on only after an edit and off once the send is confirmed. */
@RunWith(RobolectricTestRunner.class)
public class OfficeViewerTest {
  @Test
  public void downloadsDocumentAndPreview() throws Exception {
    StartApp.startBackend();
    Context app = ApplicationProvider.getApplicationContext();
    unnamed.LoginResult login = ApiClient.getApiService().login("login", "0790000001", "student101", "dev-1", "Robolectric", "1.5.2")
        .execute().body();
    unnamed.SecureTokenStore.INSTANCE.setToken(login.getSessionToken());
    app.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().putInt("USER_ID", 101).commit();
    String base = System.getProperty("resalaty.backend");
    Intent intent = new Intent(app, OfficeViewerActivity.class)
        .putExtra("ORIG_URL", base + "uploads/office/lesson1.docx")
        .putExtra("PREVIEW_URL", base + "uploads/office/lesson1.pdf")
        .putExtra("TITLE", "lesson1.docx").putExtra("ALLOW_EDIT", true).putExtra("HW_ID", 7);
    OfficeViewerActivity screen = Robolectric.buildActivity(OfficeViewerActivity.class, intent).setup().get();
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
    // Edited in an Office app: coming back enables sending; a confirmed send disables it again.
    docxFile.setLastModified(docxFile.lastModified() + 5000);
    screen.onResume();
    assertTrue(OfficeViewerActivity.getSendButton(screen).isEnabled());
    OfficeViewerActivity.getSendButton(screen).performClick();
    StartApp.follow(screen, 1500);
    assertFalse(OfficeViewerActivity.getSendButton(screen).isEnabled());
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
  }
}
