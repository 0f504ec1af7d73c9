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
import org.robolectric.annotation.Config;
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

  /** Where a point of a shape (page units, as the overlay keeps shapes) is on the window. */
  private static PointF onScreenOfShape(Activity viewer, float x, float y) {
    PdfView pdf = find(viewer.getWindow().getDecorView(), PdfView.class);
    float toPoints = 420f / pdf.getPageSize(pdf.getCurrentPage()).width;
    return onScreen(viewer, x * toPoints, y * toPoints);
  }

  /** A touch event of the fingers at the given window points (pointer i has id i). */
  private static MotionEvent fingers(long down, int action, PointF... at) {
    MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[at.length];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[at.length];
    for (int i = 0; i < at.length; i++) {
      properties[i] = new MotionEvent.PointerProperties();
      properties[i].id = i;
      properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = at[i].x;
      coords[i].y = at[i].y;
      coords[i].pressure = 1;
      coords[i].size = 1;
    }
    return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.length, properties, coords, 0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
  }

  /** One finger down at from, moved to to in steps, and lifted there. */
  private static void drag(Activity screen, PointF from, PointF to) throws InterruptedException {
    View root = screen.getWindow().getDecorView();
    long down = SystemClock.uptimeMillis();
    root.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_DOWN, from));
    for (int step = 1; step <= 4; step++) {
      root.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_MOVE,
          new PointF(from.x + (to.x - from.x) * step / 4, from.y + (to.y - from.y) * step / 4)));
    }
    root.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_UP, to));
    frames(screen, 300);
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

  /**
   * A rectangle placed with the shapes tool and turned a quarter turn with two fingers is
   * stretched by its blue handle where it is drawn, and then dragged by its far end.
   */
  @Test
  @Config(qualifiers = "w411dp-h891dp") // a phone: the shape's toolbar leaves the page room
  public void turnedShapeResizesByItsDrawnHandle() throws Exception {
    StartApp.startBackend();
    PdfViewerActivity viewer = (PdfViewerActivity) StartApp.openMaterial("ملخص الوحدة الأولى");
    StartApp.follow(viewer, 1500);
    View root = viewer.getWindow().getDecorView();
    byDescription(root, "إضافة أشكال جاهزة (تشمل مربع نص)").performClick();
    byDescription(root, "مستطيل").performClick();
    frames(viewer, 300);
    touch(viewer, onScreen(viewer, 210, 150), 50);
    java.lang.reflect.Field stateField = PdfViewerActivity.class.getDeclaredField("docState");
    stateField.setAccessible(true);
    java.util.List shapes = ((unnamed.PdfDocState) stateField.get(viewer)).getShapes();
    assertEquals(1, shapes.size());
    unnamed.PdfShape shape = (unnamed.PdfShape) shapes.get(0);
    float w = shape.getWidth();
    float h = shape.getHeight();

    // One finger on the shape's centre, a second beside it turned about the first by 90 degrees.
    PointF centre = onScreenOfShape(viewer, shape.getX() + w / 2, shape.getY() + h / 2);
    long down = SystemClock.uptimeMillis();
    root.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_DOWN, centre));
    root.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
        centre, new PointF(centre.x + 60, centre.y)));
    for (int degrees = 30; degrees <= 90; degrees += 30) {
      double angle = Math.toRadians(degrees);
      root.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_MOVE, centre,
          new PointF(centre.x + (float) (60 * Math.cos(angle)), centre.y + (float) (60 * Math.sin(angle)))));
    }
    root.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
        centre, new PointF(centre.x, centre.y + 60)));
    root.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_UP, centre));
    frames(viewer, 300);
    assertEquals(90f, shape.getRotationDeg(), 0.5f);
    assertEquals(w, shape.getWidth(), 0.5f);

    // Turned a quarter, the shape's bottom-right corner (its handle) is drawn at its bottom left;
    // its width now runs down the screen.
    float cx = shape.getX() + w / 2;
    float cy = shape.getY() + h / 2;
    PointF handle = onScreenOfShape(viewer, cx - h / 2, cy + w / 2);
    drag(viewer, handle, new PointF(handle.x, handle.y + 60));
    float zoom = find(root, PdfView.class).getZoom();
    assertEquals(w + 60 / zoom, shape.getWidth(), 1f);
    assertEquals(h, shape.getHeight(), 0.5f);
    // Its top end, drawn opposite the handle, stays where it was.
    assertEquals(cy - w / 2, shape.getY() + h / 2 - shape.getWidth() / 2, 1f);

    // The stretched shape's top end, drawn well above its unturned box, still takes a drag.
    float x = shape.getX();
    cx = shape.getX() + shape.getWidth() / 2;
    cy = shape.getY() + shape.getHeight() / 2;
    PointF end = onScreenOfShape(viewer, cx, cy - shape.getWidth() / 2 + 4);
    drag(viewer, end, new PointF(end.x + 30, end.y));
    assertEquals(x + 30 / zoom, shape.getX(), 1f);
  }
}
