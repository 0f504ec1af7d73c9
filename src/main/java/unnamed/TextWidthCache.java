/*
 * Measures a string's width once and caches it. The first call after dirty is set measures with
 * the paint and clears the flag. Later calls return the stored width whatever string they get,
 * until something sets dirty again.
 */
package unnamed;

import android.text.TextPaint;

import java.lang.ref.WeakReference;

public final class TextWidthCache {
    public TextLayoutListener callback;
    public float width;
    public boolean dirty = true;

    /**
     * Flag 1 turns on anti-aliasing for the measuring paint.
     */
    public final TextPaint paint = new TextPaint(1);
    /**
     * Holds the owner weakly, so this cache does not keep the owner alive.
     */
    public WeakReference hostRef = new WeakReference(null);
    public final FontCallback updateRunnable = new FontCallback(1, this);

    public TextWidthCache(TextOwner textOwner) {
        this.hostRef = new WeakReference(textOwner);
    }

    public final float measureWidth(String str) {
        if (this.dirty) {
            // A null string measures as 0 and still clears dirty.
            this.width = str == null ? 0.0f : this.paint.measureText((CharSequence) str, 0, str.length());
            if (str != null) {
                Math.abs(this.paint.getFontMetrics().ascent);
            }
            this.dirty = false;
        }
        return this.width;
    }
}
