package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The media viewer hands a document whose path ends in .pdf to the PDF viewer and closes. */
@RunWith(RobolectricTestRunner.class)
public class MediaViewerTest {
  @Test
  public void pdfDocumentOpensInPdfViewer() {
    String url = "https://example.org/uploads/files/report.PDF?token=1";
    Intent open = new Intent(ApplicationProvider.getApplicationContext(), MediaViewerActivity.class)
        .putExtra("FILE_URL", url).putExtra("FILE_TYPE", "document").putExtra("TITLE", "تقرير");

    MediaViewerActivity activity = Robolectric.buildActivity(MediaViewerActivity.class, open).setup().get();

    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals("com.welvilin.resalaty.PdfViewerActivity", next.getComponent().getClassName());
    assertEquals(url, next.getStringExtra("FILE_URL"));
    assertEquals("تقرير", next.getStringExtra("TITLE"));
    assertTrue(activity.isFinishing());
  }
}
