/*
 * Bitmap transform that hands all scaling to BitmapScaling.fitCenter and writes a fixed class-name
 * byte string into disk cache keys. Every instance equals every other, so caches treat them as one
 * transformation.
 */
package unnamed;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class FitCenterTransformation extends BaseBitmapTransform {
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(CacheKey.KEY_CHARSET);

    @Override // unnamed.BaseBitmapTransform
    public final Bitmap transform(BitmapStore bitmapPool, Bitmap bitmap, int i, int i2) {
        return BitmapScaling.fitCenter(bitmapPool, bitmap, i, i2);
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof FitCenterTransformation;
    }

    @Override
    public final int hashCode() {
        // The hash is a constant because all instances are equal, so they must all share one hash.
        return 1572326941;
    }
}
