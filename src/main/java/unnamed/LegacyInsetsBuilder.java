/*
 * Builds platform WindowInsets by starting from the holder's own platform insets, or fresh ones
 * made by reflection, and replacing their system window insets on each setSystemWindowInsets call.
 * build runs applyInsetTypes and then wraps platformInsets. When reflection failed and the holder
 * gave none, platformInsets stays null, the setter does nothing and build returns the inherited
 * insets unchanged.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;

/**
 * Insets builder below API 29, where WindowInsets has no public builder: starts from insets made
 * through the hidden WindowInsets(Rect) constructor and replaces the system window insets.
 */
public class LegacyInsetsBuilder extends InsetsBuilderBase {
    public WindowInsets platformInsets;

    public LegacyInsetsBuilder() {
        this.platformInsets = createWindowInsets();
    }

    public LegacyInsetsBuilder(InsetsHolder2 insets) {
        super(insets);
        WindowInsets current = insets.toWindowInsets();
        this.platformInsets = current != null ? current : createWindowInsets();
    }

    private static WindowInsets createWindowInsets() {
        try {
            return WindowInsets.class.getConstructor(Rect.class).newInstance(new Rect());
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    @Override
    public void setSystemWindowInsets(Insets systemWindowInsets) {
        if (platformInsets != null) {
            // replaceSystemWindowInsets returns a new WindowInsets and leaves the receiver
            // unchanged, so the result has to be stored back in the field.
            platformInsets = platformInsets.replaceSystemWindowInsets(systemWindowInsets.left, systemWindowInsets.top, systemWindowInsets.right, systemWindowInsets.bottom);
        }
    }

    @Override
    public InsetsHolder2 build() {
        applyInsetTypes();
        return platformInsets != null ? InsetsHolder2.fromPlatform(null, platformInsets) : insets;
    }
}
