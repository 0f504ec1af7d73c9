/*
 * Works out one target dimension in pixels for loading an image into a view. It prefers the layout
 * parameter size, then the measured view size, each minus padding. It falls back to the longer
 * screen side only for a WRAP_CONTENT view that is not awaiting layout. The screen size is read
 * once and cached in a static field shared by all instances.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

public final class ViewSizeResolver {

  /**
   * Longer side of the default display. It is filled on the first fallback and then reused by
   * every resolver.
   */
  public static Integer maxDisplaySize;

  public final View view;

  public final ArrayList callbacks = new ArrayList();
  public LayoutSizeListener sizeCallback;

  public ViewSizeResolver(View view) {
    this.view = view;
  }

  /**
   * For example, param 300 with padding 20 gives 280, and param -2 with view size 500 and padding
   * 20 gives 480. When both differences are 0 or less, the result is 0 unless the WRAP_CONTENT
   * fallback applies.
   */
  public final int getTargetDimension(int viewSize, int paramSize, int paddingSize) {
    int param = paramSize - paddingSize;
    if (param > 0) {
      return param;
    }

    int adjustedViewSize = viewSize - paddingSize;
    if (adjustedViewSize > 0) {
      return adjustedViewSize;
    }

    View view = this.view;
    // -2 is LayoutParams.WRAP_CONTENT, and the fallback is skipped while the view has a layout
    // pending.
    if (!view.isLayoutRequested() && paramSize == -2) {
      if (Log.isLoggable("CustomViewTarget", Log.INFO)) {
        Log.i(
            "CustomViewTarget",
            "Glide treats LayoutParams.WRAP_CONTENT as a request for an image the size of"
                + " this device's screen dimensions. If you want to load the original image and are ok"
                + " with the corresponding memory cost and OOMs (depending on the input size), use"
                + " .override(Target.SIZE_ORIGINAL). Otherwise, use LayoutParams.MATCH_PARENT, set"
                + " layout_width and layout_height to fixed dimension, or use .override() with fixed"
                + " dimensions.");
      }
      Context context = view.getContext();
      Integer maxDisplaySize = ViewSizeResolver.maxDisplaySize;
      if (maxDisplaySize == null) {
        WindowManager windowManager =
            (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        BytesUtil.checkNotNull(windowManager, "Argument must not be null");
        Display display = windowManager.getDefaultDisplay();
        Point displayDimensions = new Point();
        display.getSize(displayDimensions);
        // A 1080 by 2340 display yields 2340, whichever orientation it is in.
        int maxDisplayLength = Math.max(displayDimensions.x, displayDimensions.y);
        ViewSizeResolver.maxDisplaySize = maxDisplayLength;
        return maxDisplayLength;
      }
      return maxDisplaySize;
    }
    return 0;
  }
}
