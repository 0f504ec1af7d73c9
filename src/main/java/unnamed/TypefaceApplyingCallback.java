/*
 * Wraps another font callback so a loaded typeface is first applied to the paint through the
 * listener, using the stored context, and only then passed on. Size changes are forwarded
 * unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class TypefaceApplyingCallback extends ActionBarHelper {
    public final TextLayoutListener applier;
    public final Context context;
    public final TextPaint paint;
    public final ActionBarHelper delegate;

    public TypefaceApplyingCallback(TextLayoutListener textLayoutListener, Context context, TextPaint textPaint, ActionBarHelper actionBarHelper) {
        this.applier = textLayoutListener;
        this.context = context;
        this.paint = textPaint;
        this.delegate = actionBarHelper;
    }

    @Override
    public final void onFontSizeChanged(int fontSize) {
        this.delegate.onFontSizeChanged(fontSize);
    }

    @Override
    public final void onTypefaceLoaded(Typeface typeface, boolean fromCache) {
        // Applying before forwarding means the delegate already sees the paint using the new
        // typeface.
        this.applier.applyTypeface(this.context, this.paint, typeface);
        this.delegate.onTypefaceLoaded(typeface, fromCache);
    }
}
