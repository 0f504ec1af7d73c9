package unnamed;

import android.view.WindowInsets;

/**
 * Insets builder backed by the platform WindowInsets.Builder. Each setter converts the value with
 * toPlatformInsets() and writes it straight into that builder.
 */
public class InsetsBuilderApi29 extends InsetsBuilderBase {
    public final WindowInsets.Builder builder;

    public InsetsBuilderApi29() {
        this.builder = PlatformCalls.newInsetsBuilder();
    }

    public InsetsBuilderApi29(InsetsHolder2 insets) {
        super(insets);
        WindowInsets platformInsets = insets.toWindowInsets();
        // When the holder has no platform insets, this starts from an empty builder rather than
        // copying existing values.
        this.builder = (platformInsets != null) ? PlatformCalls.newInsetsBuilderFrom(platformInsets) : PlatformCalls.newInsetsBuilder();
    }

    @Override
    public void setSystemWindowInsets(Insets2 systemWindowInsets) {
        PlatformCalls.setSystemWindowInsets(builder, systemWindowInsets.toPlatformInsets());
    }

    @Override
    public void setStableInsets(Insets2 stableInsets) {
        PlatformCalls.setStableInsets(builder, stableInsets.toPlatformInsets());
    }

    @Override
    public void setSystemGestureInsets(Insets2 systemGestureInsets) {
        PlatformCalls.setSystemGestureInsets(builder, systemGestureInsets.toPlatformInsets());
    }

    @Override
    public void setMandatorySystemGestureInsets(Insets2 mandatorySystemGestureInsets) {
        PlatformCalls.setMandatorySystemGestureInsets(builder, mandatorySystemGestureInsets.toPlatformInsets());
    }

    @Override
    public void setTappableElementInsets(Insets2 tappableElementInsets) {
        PlatformCalls.setTappableElementInsets(builder, tappableElementInsets.toPlatformInsets());
    }

    @Override
    public InsetsHolder2 build() {
        // applyInsetTypes runs before builder.build() so anything it writes is included.
        // insetsByType is then also kept on the result as overridden insets.
        applyInsetTypes();
        InsetsHolder2 insets = InsetsHolder2.fromPlatform(null, builder.build());
        insets.impl.setOverriddenInsets(insetsByType);
        return insets;
    }
}
