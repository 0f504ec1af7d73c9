package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Compat wrapper around a platform WindowInsets. impl answers the inset queries; the platform
 * insets are kept so they can be handed back with toWindowInsets.
 */
public class InsetsHolder2 {
    public final InsetsHolder impl;
    public final WindowInsets platformInsets;

    public InsetsHolder2(WindowInsets platformInsets) {
        this.platformInsets = platformInsets;
        this.impl = new InsetsHolder(this);
    }

    /** Wraps the platform insets; view is the view they were dispatched to, or null. */
    public static InsetsHolder2 fromPlatform(View view, WindowInsets insets) {
        if (insets == null) {
            throw new NullPointerException("insets");
        }
        return new InsetsHolder2(insets);
    }

    public WindowInsets toWindowInsets() {
        return platformInsets;
    }
}
