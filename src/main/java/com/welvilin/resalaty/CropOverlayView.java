/*
 * Draws a crop rectangle over an image area and lets the user resize or move it by touch.
 * setBounds stores the image rectangle and resets the crop to fill it, or to a centred square in
 * square mode. setSquare only stores the flag, so it shapes the starting crop only when called
 * before setBounds. On touch, ACTION_DOWN picks a handle, ACTION_MOVE applies the finger's change
 * in position to crop, clamped to img and a minimum size, and onDraw repaints. getNormalizedCrop
 * reports the result as fractions of the image.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import kotlin.ranges.RangesKt;
import unnamed.ViewHelper;

/**
 * Crop UI:
 * - Draws a crop rect over a dimmed overlay with a rule-of-thirds grid.
 * - Supports dragging the corner and edge handles to resize, and dragging inside the rect to move it.
 * - Supports a square mode that keeps the crop square and shows a circle guide.
 */
public final class CropOverlayView extends View {

  /**
   * Fills the area outside the crop; its colour is set in the initializer below.
   */
  private final Paint dim = new Paint();
  private final Paint line = ViewHelper.createPaint(Paint.ANTI_ALIAS_FLAG, Color.WHITE);
  private final Paint grid = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint corner = new Paint(Paint.ANTI_ALIAS_FLAG);

  private final RectF img = new RectF();   // image bounds in view coords
  private final RectF crop = new RectF();  // crop box in view coords

  private boolean square;

  /**
   * -1 means nothing is grabbed. 0–3 are the corners in the order top-left, top-right,
   * bottom-left, bottom-right. 4 moves the whole rect. 5–8 are the top, bottom, left and right
   * edge midpoints.
   */
  private int handle = -1;
  /**
   * Pointer position at the previous event, so each move applies only the change since then.
   */
  private float lastX, lastY;
  {
    // Semi-transparent black, so the image stays visible but darkened outside the crop.
    dim.setColor(0x99000000);

    line.setStyle(Paint.Style.STROKE);
    // Stroke widths are multiplied by density, so they are in dp and look the same on any screen.
    line.setStrokeWidth(2f * getD());

    grid.setColor(0x66FFFFFF);
    grid.setStyle(Paint.Style.STROKE);
    grid.setStrokeWidth(1f * getD());

    corner.setColor(Color.WHITE);
    corner.setStyle(Paint.Style.STROKE);
    corner.setStrokeWidth(4f * getD());
  }

  public CropOverlayView(Context c, AttributeSet a) { super(c, a); }

  private float getD() { return getResources().getDisplayMetrics().density; }
  /**
   * The crop can never shrink below 56dp on a side, whichever handle is dragged.
   */
  private float getMinSize() { return getD() * 56f; }
  /**
   * Half the side of the square touch zone around each handle point.
   */
  private float getTouch() { return getD() * 26f; }

  public void setBounds(RectF bounds) {
    img.set(bounds);

    if (square) {
      // For example, bounds of 1000×600 give size 552, centred on the bounds' centre, leaving a
      // margin on every side.
      float size = Math.min(bounds.width(), bounds.height()) * 0.92f;
      crop.set(
              bounds.centerX() - size / 2f,
              bounds.centerY() - size / 2f,
              bounds.centerX() + size / 2f,
              bounds.centerY() + size / 2f
      );
    } else {
      crop.set(bounds);
    }

    invalidate();
  }

  public void setSquare(boolean square) { this.square = square; }
  public boolean getSquare() { return square; }

  /**
   * Maps crop into 0..1 image space. For example, img.left 100 and width 800 with crop.left 300
   * gives 0.25. Each value is clamped in case crop lies slightly outside img.
   */
  public RectF getNormalizedCrop() {
    return new RectF(
            RangesKt.coerceIn((crop.left - img.left) / img.width(), 0f, 1f),
            RangesKt.coerceIn((crop.top - img.top) / img.height(), 0f, 1f),
            RangesKt.coerceIn((crop.right - img.left) / img.width(), 0f, 1f),
            RangesKt.coerceIn((crop.bottom - img.top) / img.height(), 0f, 1f)
    );
  }

  public boolean isCropFillingImage() {
    // Allows one pixel of slack per edge, so float rounding still counts as full.
    return crop.left <= img.left + 1f &&
            crop.top <= img.top + 1f &&
            crop.right >= img.right - 1f &&
            crop.bottom >= img.bottom - 1f;
  }

  @Override public void onDraw(Canvas c) {
    // Nothing is drawn until setBounds has given a non-empty image rect.
    if (img.isEmpty()) return;
    // The top and bottom strips span the full width, and the side strips span only crop.top to
    // crop.bottom. The strips never overlap, so no area gets dimmed twice.
    c.drawRect(0, 0, getWidth(), crop.top, dim);
    c.drawRect(0, crop.bottom, getWidth(), getHeight(), dim);
    c.drawRect(0, crop.top, crop.left, crop.bottom, dim);
    c.drawRect(crop.right, crop.top, getWidth(), crop.bottom, dim);

    // crop border
    c.drawRect(crop, line);

    if (square) {
      // Circle inscribed in the crop square, as a guide for round output.
      c.drawCircle(crop.centerX(), crop.centerY(), crop.width() / 2, line);
    }

    // Short 28dp bars at the four edge midpoints, centred where handles 5–8 are hit-tested.
    float half = 14f * getD();
    float cx = crop.centerX(), cy = crop.centerY();
    c.drawLine(cx - half, crop.top, cx + half, crop.top, corner);
    c.drawLine(cx - half, crop.bottom, cx + half, crop.bottom, corner);
    c.drawLine(crop.left, cy - half, crop.left, cy + half, corner);
    c.drawLine(crop.right, cy - half, crop.right, cy + half, corner);

    // rule-of-thirds grid
    float w3 = crop.width() / 3f;
    float h3 = crop.height() / 3f;
    for (int i = 1; i < 3; i++) {
      c.drawLine(crop.left + w3 * i, crop.top, crop.left + w3 * i, crop.bottom, grid);
      c.drawLine(crop.left, crop.top + h3 * i, crop.right, crop.top + h3 * i, grid);
    }

    // L-shaped brackets 18dp long at each corner, drawn last so they sit over the border and grid.
    float l = 18f * getD();
    c.drawLine(crop.left, crop.top, crop.left + l, crop.top, corner);
    c.drawLine(crop.left, crop.top, crop.left, crop.top + l, corner);

    c.drawLine(crop.right, crop.top, crop.right - l, crop.top, corner);
    c.drawLine(crop.right, crop.top, crop.right, crop.top + l, corner);

    c.drawLine(crop.left, crop.bottom, crop.left + l, crop.bottom, corner);
    c.drawLine(crop.left, crop.bottom, crop.left, crop.bottom - l, corner);

    c.drawLine(crop.right, crop.bottom, crop.right - l, crop.bottom, corner);
    c.drawLine(crop.right, crop.bottom, crop.right, crop.bottom - l, corner);
  }

  @Override public boolean onTouchEvent(MotionEvent e) {
    switch (e.getActionMasked()) {
      case MotionEvent.ACTION_DOWN: {

        float cx = crop.centerX(), cy = crop.centerY();
        // Corners are tested first so they win where their touch zones overlap edges. In square
        // mode only the corners and the inside of the rect respond; edge midpoints are skipped.
        if (near(e.getX(), e.getY(), crop.left, crop.top)) handle = 0;
        else if (near(e.getX(), e.getY(), crop.right, crop.top)) handle = 1;
        else if (near(e.getX(), e.getY(), crop.left, crop.bottom)) handle = 2;
        else if (near(e.getX(), e.getY(), crop.right, crop.bottom)) handle = 3;
        else if (square) handle = crop.contains(e.getX(), e.getY()) ? 4 : -1;

        else if (near(e.getX(), e.getY(), cx, crop.top)) handle = 5;
        else if (near(e.getX(), e.getY(), cx, crop.bottom)) handle = 6;
        else if (near(e.getX(), e.getY(), crop.left, cy)) handle = 7;
        else if (near(e.getX(), e.getY(), crop.right, cy)) handle = 8;

        else if (crop.contains(e.getX(), e.getY())) handle = 4;
        else handle = -1;

        // Starting point for the first move delta.
        lastX = e.getX();
        lastY = e.getY();
        // Once something is grabbed, the parent is told not to intercept, so a scrolling container
        // can't steal the drag. Returning false when nothing is grabbed means this view gets no
        // further moves for that gesture.
        if (handle >= 0) {
          ViewParent p = getParent();
          if (p != null) p.requestDisallowInterceptTouchEvent(true);
        }
        return handle >= 0;
      }

      case MotionEvent.ACTION_MOVE: {
        // Moves that began outside every handle are ignored.
        if (handle < 0) return false;

        float dx = e.getX() - lastX;
        float dy = e.getY() - lastY;
        lastX = e.getX();
        lastY = e.getY();

        // In square mode a corner drag keeps the opposite corner fixed. sx and sy are +1 when the
        // dragged corner is on the right or bottom side. For handle 3, the fixed corner is
        // left/top. Dragging by dx 10, dy 6 gives delta 8, so the width grows by 8. The new size
        // is capped by the room between the fixed corner and the image edges.
        if (square && handle >= 0 && handle < 4) {
          float sx = (handle == 1 || handle == 3) ? 1 : -1;
          float sy = (handle == 2 || handle == 3) ? 1 : -1;

          float fixedL = sx > 0 ? crop.left : crop.right;
          float fixedT = sy > 0 ? crop.top : crop.bottom;

          float maxW = sx > 0 ? (img.right - fixedL) : (fixedL - img.left);
          float maxH = sy > 0 ? (img.bottom - fixedT) : (fixedT - img.top);
          float maxSize = Math.min(maxW, maxH);

          // Averaging the two signed components lets a diagonal drag outward grow the square and a
          // drag inward shrink it.
          float delta = (sx * dx + sy * dy) / 2f;
          float newSize = RangesKt.coerceIn(crop.width() + delta, getMinSize(), maxSize);

          crop.set(
                  sx > 0 ? fixedL : fixedL - newSize,
                  sy > 0 ? fixedT : fixedT - newSize,
                  sx > 0 ? fixedL + newSize : fixedL,
                  sy > 0 ? fixedT + newSize : fixedT
          );
          invalidate();
          return true;
        }

        // Each edge moves on its own but stays inside img, and at least getMinSize() from the
        // opposite edge.
        switch (handle) {
          case 0:
            crop.left = RangesKt.coerceIn(crop.left + dx, img.left, crop.right - getMinSize());
            crop.top = RangesKt.coerceIn(crop.top + dy, img.top, crop.bottom - getMinSize());
            break;
          case 1:
            crop.right = RangesKt.coerceIn(crop.right + dx, crop.left + getMinSize(), img.right);
            crop.top = RangesKt.coerceIn(crop.top + dy, img.top, crop.bottom - getMinSize());
            break;
          case 2:
            crop.left = RangesKt.coerceIn(crop.left + dx, img.left, crop.right - getMinSize());
            crop.bottom = RangesKt.coerceIn(crop.bottom + dy, crop.top + getMinSize(), img.bottom);
            break;
          case 3:
            crop.right = RangesKt.coerceIn(crop.right + dx, crop.left + getMinSize(), img.right);
            crop.bottom = RangesKt.coerceIn(crop.bottom + dy, crop.top + getMinSize(), img.bottom);
            break;
          case 4:
            // The shift is clamped so the rect stays inside img with its size unchanged. For
            // example, with crop.left 5px right of img.left, dx -20 becomes -5.
            dx = RangesKt.coerceIn(dx, img.left - crop.left, img.right - crop.right);
            dy = RangesKt.coerceIn(dy, img.top - crop.top, img.bottom - crop.bottom);
            crop.offset(dx, dy);
            break;
          case 5:
            crop.top = RangesKt.coerceIn(crop.top + dy, img.top, crop.bottom - getMinSize());
            break;
          case 6:
            crop.bottom = RangesKt.coerceIn(crop.bottom + dy, crop.top + getMinSize(), img.bottom);
            break;
          case 7:
            crop.left = RangesKt.coerceIn(crop.left + dx, img.left, crop.right - getMinSize());
            break;
          case 8:
            crop.right = RangesKt.coerceIn(crop.right + dx, crop.left + getMinSize(), img.right);
            break;
        }
        invalidate();
        return true;
      }

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // Ends the gesture and lets the parent intercept touches again.
        handle = -1;
        ViewParent p = getParent();
        if (p != null) p.requestDisallowInterceptTouchEvent(false);
        return true;
    }
    return false;
  }

  public boolean near(float x, float y, float cx, float cy) {
    // A hit is any point within getTouch() on both axes, which forms a square zone rather than a
    // circle.
    return Math.abs(x - cx) <= getTouch() && Math.abs(y - cy) <= getTouch();
  }
}
