package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads the weather dialog's column inside the system bars and the cutout: 16 dp on the sides and
 * 12 dp above and below, plus each bar's inset. The insets are passed on unconsumed.
 */
public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    private final float density;
    private final View column;

    public InsetsPaddingListener(float density, View column) {
        this.density = density;
        this.column = column;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        int side = (int) (16f * density);
        int edge = (int) (12f * density);
        column.setPadding(bars.left + side, bars.top + edge, bars.right + side, bars.bottom + edge);
        return insets;
    }
}
