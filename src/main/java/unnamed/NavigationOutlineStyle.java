/*
 * Gives a NavigationView a ClipOutlineProvider when constructed. applyTo switches outline clipping
 * and redraws according to the inherited outlineEnabled flag.
 */
package unnamed;

import android.view.View;

import com.google.android.material.navigation.NavigationView;

public final class NavigationOutlineStyle extends NavigationStyle {

    public NavigationOutlineStyle(NavigationView navigationView) {
        setupOutlineProvider(navigationView);
    }

    private void setupOutlineProvider(View navigationView) {
        navigationView.setOutlineProvider(new ClipOutlineProvider(2,this));
    }

    @Override
    public final void applyTo(NavigationView navigationView) {
        // Clipping is switched on only while outlineEnabled is false. That case recomputes the
        // outline, and the other case redraws the view.
        navigationView.setClipToOutline(!this.outlineEnabled);
        if (outlineEnabled) {
            navigationView.invalidate();
        } else {
            navigationView.invalidateOutline();
        }
    }

    @Override
    public final boolean isOutlineEnabled() {
        return outlineEnabled;
    }
}
