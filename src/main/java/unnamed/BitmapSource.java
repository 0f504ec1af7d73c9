package unnamed;

import android.graphics.Bitmap;

/**
 * Hands out bitmaps of a size and config; the dirty variant may hold old pixels.
 */
public interface BitmapSource {
    Bitmap getBitmap(int width, int height, Bitmap.Config config);

    Bitmap getDirtyBitmap(int width, int height, Bitmap.Config config);
}
