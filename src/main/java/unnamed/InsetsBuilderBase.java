package unnamed;

import androidx.core.graphics.Insets;

/**
 * Base insets builder. Setters do nothing here; insetsByType, indexed by inset type bit
 * (status bars 0, navigation bars 1, ... tappable element 6), is folded into the typed setters by
 * applyInsetTypes before building.
 */
public abstract class InsetsBuilderBase {
    public final InsetsHolder2 insets;
    public Insets[] insetsByType;

    public InsetsBuilderBase() {
        this(new InsetsHolder2((android.view.WindowInsets) null));
    }

    public InsetsBuilderBase(InsetsHolder2 insets) {
        this.insets = insets;
    }

    /**
     * System window insets become the larger of status and navigation bar insets; gesture and
     * tappable insets are applied only when set.
     */
    public void applyInsetTypes() {
        Insets[] byType = this.insetsByType;
        if (byType == null) {
            return;
        }
        Insets statusBars = byType[0] != null ? byType[0] : insets.impl.getInsetsForType(1);
        Insets navigationBars = byType[1] != null ? byType[1] : insets.impl.getInsetsForType(2);
        setSystemWindowInsets(Insets.max(statusBars, navigationBars));
        if (byType[4] != null) {
            setSystemGestureInsets(byType[4]);
        }
        if (byType[5] != null) {
            setMandatorySystemGestureInsets(byType[5]);
        }
        if (byType[6] != null) {
            setTappableElementInsets(byType[6]);
        }
    }

    public void setSystemWindowInsets(Insets systemWindowInsets) {
    }

    public void setStableInsets(Insets stableInsets) {
    }

    public void setSystemGestureInsets(Insets systemGestureInsets) {
    }

    public void setMandatorySystemGestureInsets(Insets mandatorySystemGestureInsets) {
    }

    public void setTappableElementInsets(Insets tappableElementInsets) {
    }

    public InsetsHolder2 build() {
        applyInsetTypes();
        return insets;
    }
}
