/*
 * Base set of window-inset answers that report nothing. Visible, gesture and per-type insets are
 * Insets.NONE, isVisible is always true, isRound and isConsumed are false, and the cutout is null.
 * getInsets, getStableInsets and getSafeInsets all hand back the single InsetsHolder2 given to the
 * constructor. The setters and onViewAttached do nothing here. EMPTY_INSETS is built once, when
 * the class loads, and inset returns it whatever offsets it is given.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.DisplayCutoutCompat;

import java.util.Objects;

public class InsetsHolder {
    /**
     * The builder is chosen by SDK level: API 30 and up, then API 29, then anything older. The
     * getter chain on its built result yields the InsetsHolder2 that every caller shares.
     */
    public static final InsetsHolder2 EMPTY_INSETS = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new Api30InsetsBuilder() : Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new InsetsBuilderApi29() : new LegacyInsetsBuilder()).build().impl.getInsets().impl.getStableInsets().impl.getSafeInsets();
    public final InsetsHolder2 insets;

    public InsetsHolder(InsetsHolder2 insets) {
        this.insets = insets;
    }

    public InsetsHolder2 getInsets() {
        return this.insets;
    }

    public InsetsHolder2 getStableInsets() {
        return this.insets;
    }

    public InsetsHolder2 getSafeInsets() {
        return this.insets;
    }

    public boolean isVisible(int type) {
        return true;
    }

    /**
     * Tappable, tappable-element and mandatory insets all fall back to getVisibleInsets, so a
     * subclass that overrides only getVisibleInsets changes all three.
     */
    public Insets getTappableElementInsets() {
        return getVisibleInsets();
    }

    public Insets getVisibleInsets() {
        return Insets.NONE;
    }

    public Insets getTappableInsets() {
        return getVisibleInsets();
    }

    public Insets getMandatoryInsets() {
        return getVisibleInsets();
    }

    public Insets getInsetsForType(int type) {
        return Insets.NONE;
    }

    public boolean isRound() {
        return false;
    }

    public boolean isConsumed() {
        return false;
    }

    public DisplayCutoutCompat getDisplayCutout() {
        return null;
    }

    public Insets getSystemGestureInsets() {
        return Insets.NONE;
    }

    @Override
    public int hashCode() {
        return Objects.hash(isConsumed(), isRound(), getVisibleInsets(), getSystemGestureInsets(), getDisplayCutout());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares the same five derived values that hashCode hashes, not the insets field. In
        // this class, two holders wrapping different InsetsHolder2 objects are therefore equal,
        // and instanceof lets a subclass instance match as well.
        return o instanceof InsetsHolder
                && isConsumed() == ((InsetsHolder) o).isConsumed()
                && isRound() == ((InsetsHolder) o).isRound()
                && Objects.equals(getVisibleInsets(), ((InsetsHolder) o).getVisibleInsets())
                && Objects.equals(getSystemGestureInsets(), ((InsetsHolder) o).getSystemGestureInsets())
                && Objects.equals(getDisplayCutout(), ((InsetsHolder) o).getDisplayCutout());
    }

    public void onViewAttached(View view) {
    }

    public InsetsHolder2 inset(int left, int top, int right, int bottom) {
        return EMPTY_INSETS;
    }

    public void setStableInsets(InsetsHolder2 insets) {
    }

    public void setSystemInsets(Insets systemInsets) {
    }

    public void setInsetsArray(Insets[] insetsArray) {
    }
}
