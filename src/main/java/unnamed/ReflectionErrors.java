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
public final class ReflectionErrors implements OnApplyWindowInsetsListener {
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

    /** Logs the unsupported operation instead of sending it. */
    public static void warnUnsupported(String message) {
        Log.w("MediaControllerCompat", message);
    }
}
