/*
 * Font-retrieval callback that, unless ignoreEvents is set, clears the owner's target font state
 * when the target matches the typeface involved.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceCallback extends ActionBarHelper {
    public final ErrorHandler owner;
    public final Typeface typeface;
    /**
     * Set to true to make both callbacks do nothing.
     */
    public boolean ignoreEvents;

    public TypefaceCallback(ErrorHandler owner, Typeface typefaceApplied) {
        this.typeface = typefaceApplied;
        this.owner = owner;
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        if (!this.ignoreEvents) {
            FontTarget target = (FontTarget) (this.owner.target);
            // On failure the typeface stored at construction is matched, while on success the
            // newly retrieved typeface is matched.
            if (target.matches(this.typeface))
                target.setFontState(false);
        }
    }

    @Override
    public void onFontRetrieved(Typeface typefaceRetrieved, boolean fontResultsMatch) {
        if (!this.ignoreEvents) {
            FontTarget target = (FontTarget)(this.owner.target);
            if (target.matches(typefaceRetrieved))
                target.setFontState(false);
        }
    }
}
