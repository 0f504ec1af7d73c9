/*
 * Casts the single argument to a Drawable and sets it on the stored request. A non-Drawable
 * argument throws ClassCastException.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hands the drawable BitmapLoadCallback delivers on to the waiting request. */
public final class DrawableCallback implements Function1<Object, Unit> {
    final ImageLoadRequest request;

    public DrawableCallback(ImageLoadRequest request) {
        this.request = request;
    }

    @Override
    public final Unit invoke(Object drawable) {
        request.setDrawable((Drawable) drawable);
        return Unit.INSTANCE;
    }
}
