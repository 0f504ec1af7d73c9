/*
 * On each draw, sizes the inner LayerDrawable from the root view and its own bounds, then clips to
 * those bounds. Alpha and color filter calls are ignored, and the drawable always reports itself
 * opaque.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

/**
 * Draws the inner drawable at least as large as the root view, clipped to this drawable's bounds.
 */
public final class RootBoundsDrawable extends Drawable {

  final LayerDrawable inner;
  final View root;

  public RootBoundsDrawable(LayerDrawable inner, View root) {
    super();
    this.inner = inner;
    this.root = root;
  }

  @Override
  public void draw(Canvas canvas) {
    // Example: root 1080x1920 and bounds 1080x600 give inner bounds 0,0,1080,1920, clipped to the
    // 600-high rect. A null root uses the bounds alone.
    int width = Math.max(root != null ? root.getWidth() : 0, getBounds().width());
    int height = Math.max(root != null ? root.getHeight() : 0, getBounds().height());
    inner.setBounds(0, 0, width, height);
    // Restoring to the saved count keeps the clip from carrying into later drawing on the same
    // canvas.
    int save = canvas.save();
    canvas.clipRect(getBounds());
    inner.draw(canvas);
    canvas.restoreToCount(save);
  }

  @Override
  public void setAlpha(int alpha) {}

  @Override
  public void setColorFilter(ColorFilter colorFilter) {}

  @Override
  public int getOpacity() {
    return PixelFormat.OPAQUE;
  }
}
