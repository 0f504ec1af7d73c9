/*
 * Image button that remembers the last visibility set through the public setVisibility. A call to
 * setVisibilityInternal with shouldStore false changes what is shown without replacing that
 * remembered value.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public abstract class VisibilityImageButton extends ImageButton {
    /**
     * Updated only by calls with shouldStore true, so it can differ from the button's actual
     * getVisibility().
     */
    public int userSetVisibility;

    public VisibilityImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setVisibilityInternal(int visibility, boolean shouldStore) {
        // The visible state always changes, even when the value is not stored.
        super.setVisibility(visibility);
        if (shouldStore) {
            this.userSetVisibility = visibility;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        setVisibilityInternal(visibility, true);
    }

    public final int getUserSetVisibility() {
        return this.userSetVisibility;
    }
}
