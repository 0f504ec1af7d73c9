package com.welvilin.resalaty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import unnamed.PdfView;

/**
 * A student opens the unit summary PDF from the subject's materials: the go-to-page dialog turns to
 * page 3, a search finds its word there, the read button speaks the page, and a highlight and a
 * sticky note made there by taps are still there after reopening.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfViewerTest {

  private static View byDescription(View view, String description) {
    if (view.getVisibility() != View.VISIBLE) return null;
    if (description.contentEquals(String.valueOf(view.getContentDescription()))) return view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = byDescription(((ViewGroup) view).getChildAt(i), description);
        if (found != null) return found;
      }
    }
    return null;
  }

  private static <T extends View> T find(View view, Class<T> type) {
    if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) return type.cast(view);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        T found = find(((ViewGroup) view).getChildAt(i), type);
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
      Thread.sleep(5);
      root.draw(canvas);
    }
  }

  /**
   * Where a point of the shown page is on the window: x and y in PDF points from the page's top
   * left corner (the seed's pages are 420 points wide), mapped as the viewer draws the page.
   */
  private static PointF onScreen(Activity viewer, float x, float y) {
    PdfView pdf = find(viewer.getWindow().getDecorView(), PdfView.class);
    int page = pdf.getCurrentPage();
    PointF origin = pdf.getPageOrigin(page);
    float scale = pdf.getPageSize(page).width / 420f;
    int[] at = new int[2];
    pdf.getLocationInWindow(at);
    return new PointF(at[0] + pdf.getCurrentXOffset() + (origin.x + x * scale) * pdf.getZoom(),
        at[1] + pdf.getCurrentYOffset() + (origin.y + y * scale) * pdf.getZoom());
  }

  /** A finger on the window at point for holdMs, then lifted; the looper runs meanwhile and after. */
  private static void touch(Activity screen, PointF point, long holdMs) throws InterruptedException {
    View root = screen.getWindow().getDecorView();
    long down = SystemClock.uptimeMillis();
    root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
    frames(screen, holdMs);
    root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, point.x, point.y, 0));
    frames(screen, 500);
  }

  @Test
  public void pdfMaterialTurnsSearchesReadsAndKeepsHighlightAndNote() throws Exception {
    StartApp.startBackend();
    PdfViewerActivity viewer = (PdfViewerActivity) StartApp.openMaterial("ملخص الوحدة الأولى");
    StartApp.follow(viewer, 1500);
    View root = viewer.getWindow().getDecorView();

    // The go-to-page button's dialog: page 3.
    byDescription(root, "الانتقال إلى صفحة").performClick();
    Dialog pageDialog = ShadowDialog.getLatestDialog();
    find(pageDialog.getWindow().getDecorView(), EditText.class).setText("3");
    StartApp.find(pageDialog.getWindow().getDecorView(), "انتقال").performClick();
    frames(viewer, 800);
    assertEquals(2, PdfViewerActivity.getCurrentPage(viewer));

    // Back to page 1, then a search for a word of page 3 brings it back with its count.
    viewer.goToPage(0);
    frames(viewer, 800);
    byDescription(root, "بحث في الملف").performClick();
    find(root, EditText.class).setText("equal");
    byDescription(root, "بحث").performClick();
    StartApp.follow(viewer, 1000);
    frames(viewer, 800);
    StringBuilder shown = new StringBuilder();
    StartApp.collectTexts(root, shown);
    assertTrue(shown.toString(), shown.toString().contains("1/1"));
    assertEquals(2, PdfViewerActivity.getCurrentPage(viewer));
    byDescription(root, "إغلاق البحث").performClick();
    frames(viewer, 300);

    // The read button speaks the page's text.
    byDescription(root, "قراءة صوتية (مطوّلاً: اختيار اللغة)").performClick();
    StartApp.follow(viewer, 1500);
    // The device's speech engine comes up (it may do so after the tap: the text waits for it).
    ShadowTextToSpeech engine = org.robolectric.Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    engine.getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
    String spoken = engine.getLastSpokenText();
    // Page 3 (the words of a line come in right-to-left order).
    assertTrue(String.valueOf(spoken), spoken != null && spoken.contains("equation") && spoken.contains("Solve"));

    // The highlight tool, then a long press on "equation" (line 2 of page 3) and a colour.
    byDescription(root, "تظليل سطر").performClick();
    touch(viewer, onScreen(viewer, 100, 105), 800);
    StartApp.follow(viewer, 800);
    byDescription(root, "تظليل بهذا اللون").performClick();
    frames(viewer, 300);

    // The comment tool, then a tap on the page below the highlighted line: a text note.
    byDescription(root, "إضافة تعليق لاصق (نصي/صوتي)").performClick();
    touch(viewer, onScreen(viewer, 210, 170), 50);
    StartApp.tap(StartApp.latestDialog(), "تعليق نصي");
    frames(viewer, 300);
    find(StartApp.latestDialog(), EditText.class).setText("راجع هذا القانون");
    StartApp.tap(StartApp.latestDialog(), "حفظ");
    frames(viewer, 800);

    viewer.finish();
    StartApp.follow(viewer, 300);
    PdfViewerActivity again = (PdfViewerActivity) StartApp.launch(viewer.getIntent());
    StartApp.follow(again, 1500);
    frames(again, 500);
    assertEquals(2, PdfViewerActivity.getCurrentPage(again));
    // The more menu's comments list.
    byDescription(again.getWindow().getDecorView(), "المزيد: إعدادات العرض والعلامات والتعليقات").performClick();
    StartApp.follow(again, 300);
    StartApp.tap(StartApp.latestDialog(), "التعليقات");
    StartApp.follow(again, 300);
    assertNotNull(StartApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "راجع هذا القانون"));
    ShadowDialog.getLatestDialog().dismiss();
    // A long press on the highlighted word offers to remove its highlight.
    touch(again, onScreen(again, 100, 105), 800);
    StartApp.follow(again, 800);
    android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(
        (android.app.Application) androidx.test.core.app.ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
    assertNotNull(popup);
    assertTrue(popup.isShowing());
  }
}
