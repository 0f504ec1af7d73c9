package unnamed;

import android.util.Log;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * A callback picked by kind. Kind 10 pads the media viewer's root by the system bars, so the
 * viewer drawn edge to edge keeps its content clear of them. Also holds the media-compat warning
 * for an operation the connected session does not support.
 */
public final class ReflectionErrors implements OnApplyWindowInsetsListener, androidx.viewpager2.widget.ViewPager2.PageTransformer {
    public final int kind;

    public ReflectionErrors(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return insets;
    }

    /**
     * Kind 29, the share sheet's card pager: the neighbouring cards peeking in at the sides are
     * drawn smaller and dimmer, up to 12% smaller and 40% fainter one page away.
     */
    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1.0F, Math.abs(position));
        float scale = 1.0F - (0.12F * offset);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1.0F - (0.4F * offset));
    }

    /** Logs the unsupported operation instead of sending it. */
    public static void warnUnsupported(String message) {
        Log.w("MediaControllerCompat", message);
    }
}
