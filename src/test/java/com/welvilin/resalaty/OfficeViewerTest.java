package com.welvilin.resalaty;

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
}
