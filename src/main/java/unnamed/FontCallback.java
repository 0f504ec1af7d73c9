/*
 * Font-load callback whose kind picks the target. Kind 0 refreshes a Chip's text once its font
 * arrives. Any other kind marks a TextWidthCache dirty and asks the cache's host to re-measure and
 * redraw.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class FontCallback extends ActionBarHelper {
    public final int kind;
    public final Object target;

    public FontCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    private final void unusedStub(int i) {
    }

    @Override
    public final void onFontRetrieved(Typeface typeface, boolean z) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                // Setting the text again makes the Chip pick up the new typeface. The text comes
                // from p when p.textVisible is true, and otherwise the current text is reused.
                chip.setText(chip.p.textVisible ? chip.p.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // For non-Chip kinds, a retrieved font with the boolean argument true triggers no
                // work at all.
                if (z) {
                    return;
                }
                TextWidthCache cache = (TextWidthCache) this.target;
                cache.dirty = true;
                // Success and failure both mark the cache dirty. The host from hostRef may be
                // null, and then only the flag changes.
                TextOwner owner = (TextOwner) cache.hostRef.get();
                if (owner != null) {
                    owner.onTextAppearanceChanged();
                    owner.invalidateSelf();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onFontRequestFailed(int i) {
        switch (this.kind) {
            case 0:
                // A failed request leaves a Chip untouched.
                return;
            default:
                TextWidthCache cache = (TextWidthCache) this.target;
                cache.dirty = true;
                TextOwner owner = (TextOwner) cache.hostRef.get();
                if (owner != null) {
                    owner.onTextAppearanceChanged();
                    owner.invalidateSelf();
                    return;
                }
                return;
        }
    }
}
