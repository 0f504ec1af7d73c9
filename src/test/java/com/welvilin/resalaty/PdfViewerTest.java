package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * A student opens the unit summary PDF from the subject's materials: the go-to-page dialog turns to
 * page 3, a search finds its word there, a sticky note is still there after reopening, and the read
 * button speaks the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfViewerTest {

  private static View byDescription(View view, String description) {
    if (description.contentEquals(String.valueOf(view.getContentDescription()))) return view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = byDescription(((ViewGroup) view).getChildAt(i), description);
        if (found != null) return found;
      }
    }
    return null;
  }

  private static EditText editText(View view) {
    if (view instanceof EditText && view.getVisibility() == View.VISIBLE) return (EditText) view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        EditText found = editText(((ViewGroup) view).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Runs the looper and draws the window for ms, as a device's frames do (the viewer scrolls while it draws). */
  private static void frames(Activity screen, long ms) throws InterruptedException {
    View root = screen.getWindow().getDecorView();
    android.graphics.Canvas canvas = new android.graphics.Canvas(
        android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
    for (long t = 0; t < ms; t += 50) {
      org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
      root.draw(canvas);
    }
  }

  @Test
  public void pdfMaterialTurnsSearchesKeepsNotesAndReads() throws Exception {
    StartApp.startBackend();
    PdfViewerActivity viewer = (PdfViewerActivity) StartApp.openMaterial("ملخص الوحدة الأولى");
    StartApp.follow(viewer, 1500);
    View root = viewer.getWindow().getDecorView();

    // The go-to-page dialog of the page label: page 3.
    PdfViewerActivity.showGoToPageDialog(viewer);
    Dialog pageDialog = ShadowDialog.getLatestDialog();
    editText(pageDialog.getWindow().getDecorView()).setText("3");
    StartApp.find(pageDialog.getWindow().getDecorView(), "انتقال").performClick();
    frames(viewer, 800);
    assertEquals(2, PdfViewerActivity.getCurrentPage(viewer));

    // Back to page 1, then a search for a word of page 3 brings it back with its count.
    viewer.goToPage(0);
    frames(viewer, 800);
    byDescription(root, "بحث في الملف").performClick();
    editText(root).setText("equal");
    byDescription(root, "بحث").performClick();
    StartApp.follow(viewer, 1000);
    frames(viewer, 800);
    StringBuilder shown = new StringBuilder();
    StartApp.collectTexts(root, shown);
    assertTrue(shown.toString(), shown.toString().contains("1/1"));
    assertEquals(2, PdfViewerActivity.getCurrentPage(viewer));

    // The read button speaks the page's text.
    byDescription(root, "قراءة صوتية (مطوّلاً: اختيار اللغة)").performClick();
    StartApp.follow(viewer, 1500);
    // The device's speech engine comes up (it may do so after the tap: the text waits for it).
    ShadowTextToSpeech engine = org.robolectric.Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    engine.getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
    String spoken = engine.getLastSpokenText();
    // Page 3 (the words of a line come in right-to-left order).
    assertTrue(String.valueOf(spoken), spoken != null && spoken.contains("equation") && spoken.contains("Solve"));

    // A sticky note saved on page 3 (the comment editor's save) is listed after reopening.
    PdfViewerActivity.onCommentTextEntered(viewer, null, 2, 40f, 60f, "راجع هذا القانون");
    viewer.finish();
    StartApp.follow(viewer, 300);
    PdfViewerActivity again = (PdfViewerActivity) StartApp.launch(viewer.getIntent());
    StartApp.follow(again, 1500);
    assertEquals(2, PdfViewerActivity.getCurrentPage(again));
    PdfViewerActivity.showComments(again);
    assertNotNull(StartApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "راجع هذا القانون"));
  }
}
