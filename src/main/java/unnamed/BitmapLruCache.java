/*
 * CompositeFactory subclass built with a maximum size, whose eviction callback ignores evicted
 * bitmaps.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapLruCache extends CompositeFactory {
    @Override
    public final void onBitmapEvicted(Bitmap bitmap) {
    }

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }
}
