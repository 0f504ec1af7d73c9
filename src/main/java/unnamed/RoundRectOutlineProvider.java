/*
 * Outline provider giving a view a rounded-rectangle outline over its full current width and
 * height.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.welvilin.resalaty.ShareSheet;

public final class RoundRectOutlineProvider extends ViewOutlineProvider {
    final float radius;

    public RoundRectOutlineProvider(float f) {
        this.radius = f;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        int width = view.getWidth();
        int height = view.getHeight();
        float f = this.radius;
        ShareSheet shareSheet = ShareSheet.INSTANCE;
        // The corner radius is 18 times the stored factor, truncated to int: a factor of 2.5 gives
        // 45 px.
        outline.setRoundRect(0, 0, width, height, (int) (18.0f * f));
    }
}
