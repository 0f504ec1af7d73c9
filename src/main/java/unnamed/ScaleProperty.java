/*
 * Exposes progressDrawable.J.b scaled by 10000: a stored 0.5 reads as 5000, and setValue(5000)
 * stores 0.5 and then invalidates the drawable.
 */
package unnamed;

public final class ScaleProperty extends BytesUtil {
    @Override
    public final float get(ProgressDrawable progressDrawable) {
        return progressDrawable.J.b * 10000.0f;
    }

    @Override
    public final void setValue(ProgressDrawable progressDrawable, float f) {
        progressDrawable.J.b = f / 10000.0f;
        progressDrawable.invalidateSelf();
    }
}
