/*
 * Builds an InsetsHolder2 on top of the platform WindowInsets.Builder. Each setter converts
 * androidx Insets to platform insets and stores them in that builder. build() first calls
 * applyInsetTypes(), then wraps the built platform insets and copies the base class's per-type
 * inset array into the result. The copying constructor seeds the builder from existing insets.
 */
package unnamed;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;

public class InsetsBuilderApi29 extends InsetsBuilderBase {
    public final WindowInsets.Builder builder;

    public InsetsBuilderApi29() {
        this.builder = new WindowInsets.Builder();
    }

    public InsetsBuilderApi29(InsetsHolder2 insets) {
        super(insets);
        WindowInsets platformInsets = insets.toWindowInsets();
        // When the source insets have no platform form, the builder starts empty, so only values
        // set afterwards appear.
        this.builder = (platformInsets != null) ? new WindowInsets.Builder(platformInsets) : new WindowInsets.Builder();
    }

    @Override
    public void setSystemWindowInsets(Insets systemWindowInsets) {
        builder.setSystemWindowInsets(systemWindowInsets.toPlatformInsets());
    }

    @Override
    public void setStableInsets(Insets stableInsets) {
        builder.setStableInsets(stableInsets.toPlatformInsets());
    }

    @Override
    public void setSystemGestureInsets(Insets systemGestureInsets) {
        builder.setSystemGestureInsets(systemGestureInsets.toPlatformInsets());
    }

    @Override
    public void setMandatorySystemGestureInsets(Insets mandatorySystemGestureInsets) {
        builder.setMandatorySystemGestureInsets(mandatorySystemGestureInsets.toPlatformInsets());
    }

    @Override
    public void setTappableElementInsets(Insets tappableElementInsets) {
        builder.setTappableElementInsets(tappableElementInsets.toPlatformInsets());
    }

    @Override
    public InsetsHolder2 build() {
        applyInsetTypes();
        InsetsHolder2 insets = InsetsHolder2.fromPlatform(null, builder.build());
        // The per-type array is pushed into the result's impl after wrapping, so the result
        // carries both the platform insets and the typed values.
        insets.impl.setInsetsArray(insetsByType);
        return insets;
    }
}
