/*
 * Value key made of a sample size and a bitmap config. It is compared and hashed on those two
 * fields only, and it goes back to its owning pool when released.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapKey implements Poolable {
    public int sampleSize;
    public Bitmap.Config config;
    public final KeyPool owner;

    public BitmapKey(KeyPool keyPool) {
        this.owner = keyPool;
    }

    @Override // unnamed.Poolable
    public final void release() {
        // Hands this instance to the owner given at construction; owner is not part of equals or
        // hashCode.
        this.owner.offer(this);
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof BitmapKey)) {
            return false;
        }
        BitmapKey other = (BitmapKey) obj;
        return this.sampleSize == other.sampleSize && EmptySets.areEqual(this.config, other.config);
    }

    public final int hashCode() {
        int iHashCode = this.sampleSize * 31;
        Bitmap.Config config = this.config;
        // A null config adds 0, so sampleSize 4 with no config hashes to 124.
        return iHashCode + (config != null ? config.hashCode() : 0);
    }

    public final String toString() {
        return KeyFormat.describe(this.sampleSize, this.config);
    }
}
