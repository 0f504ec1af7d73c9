/*
 * Decoder for one of three source types, chosen by the int given at construction: 0 for File, 1
 * for Bitmap, anything else for Drawable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

public final class TypedCodec implements DataDecoder {
    public final int type;

    public TypedCodec(int i) {
        this.type = i;
    }

    @Override
    public final boolean handles(Object obj, LoadOptions options) {
        // Every type accepts any input that survives the cast, including null. A value of the
        // wrong class throws ClassCastException instead of returning false.
        switch (this.type) {
            case 0:
                File file = (File) obj;
                return true;
            case 1:
                Bitmap bitmap = (Bitmap) obj;
                return true;
            default:
                Drawable drawable = (Drawable) obj;
                return true;
        }
    }

    @Override
    public final TypedValueHolder decode(Object obj, int i, int i2, LoadOptions options) {
        // The requested width, height and options are ignored, and the source is wrapped as is.
        switch (this.type) {
            case 0:
                File file = (File) obj;
                return new ValueResource(file);
            case 1:
                Bitmap bitmap = (Bitmap) obj;
                return new ValueResource(3, bitmap);
            default:
                Drawable drawable = (Drawable) obj;
                // Only the Drawable branch checks for null, returning null in place of a holder.
                return drawable != null ? new DrawableHolder(drawable, 1) : null;
        }
    }
}
