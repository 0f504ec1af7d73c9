/*
 * Keeps a DrawerLayout's stored window insets current and decides whether it paints a status-bar
 * background, which it does only when the top inset is positive.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        DrawerLayout drawerLayout = (DrawerLayout) v;
        int systemWindowInsetTop = insets.getSystemWindowInsetTop();
        boolean drawStatusBar = systemWindowInsetTop > 0;
        drawerLayout.mLastInsets = insets;
        drawerLayout.mDrawStatusBarBackground = drawStatusBar;
        // Drawing is skipped only when there is neither a status-bar band nor a background to
        // paint.
        drawerLayout.setWillNotDraw(!drawStatusBar && drawerLayout.getBackground() == null);
        drawerLayout.requestLayout();
        return insets.consumeSystemWindowInsets();
    }
}
