/*
 * Works out the pixel size an ImageView should request along one axis. A wrap-content view that is
 * already laid out falls back to the largest display dimension. That dimension is cached in a
 * static field shared by all instances.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;

public final class ImageViewSizeResolver {
    public final ArrayList sizeCallbacks;
    public LayoutSizeListener sizeListener;
    public final ImageView view;

    public ImageViewSizeResolver(ImageView imageView) {
        view = imageView;
        sizeCallbacks = new ArrayList();
    }

    public static Integer maxDisplayDimension;

    /**
     * For example, paramSize 300 with padding 20 returns 280. A non-positive result moves on to
     * the measured size, and then to 0.
     */
    public final int getTargetDimension(int viewSize, int paramSize, int paddingSize) {
        int adjustedParamSize = paramSize - paddingSize;
        if (adjustedParamSize > 0) {
            return adjustedParamSize;
        }
        int adjustedViewSize = viewSize - paddingSize;
        if (adjustedViewSize > 0) {
            return adjustedViewSize;
        }
        // -2 is LayoutParams.WRAP_CONTENT. Any other unusable param, or a pending layout, gives 0.
        if (view.isLayoutRequested() || paramSize != -2) {
            return 0;
        }
        if (Log.isLoggable("ViewTarget", 4)) {
            Log.i("ViewTarget", "Glide treats LayoutParams.WRAP_CONTENT as a request for an image the size of this device's screen dimensions. If you want to load the original image and are ok with the corresponding memory cost and OOMs (depending on the input size), use override(Target.SIZE_ORIGINAL). Otherwise, use LayoutParams.MATCH_PARENT, set layout_width and layout_height to fixed dimension, or use .override() with fixed dimensions.");
        }
        Context context = view.getContext();
        // This value is computed on first use from the default display and is not refreshed
        // afterwards. Taking the larger of width and height makes it the same in either
        // orientation.
        Integer result = maxDisplayDimension;
        if (result == null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            BytesUtil.checkNotNull(windowManager, "Argument must not be null");
            Display display = windowManager.getDefaultDisplay();
            Point displayDimensions = new Point();
            display.getSize(displayDimensions);
            result =  Math.max(displayDimensions.x, displayDimensions.y);

            ImageViewSizeResolver.maxDisplayDimension = result;
        }

        return result;
    }

}
