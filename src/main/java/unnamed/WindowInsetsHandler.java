/*
 * Turns each platform insets dispatch into an InsetsHolder2, passes it to the InsetsApplier and
 * returns the applier's result as WindowInsets. Below API 30 it also applies legacy insets to the
 * stored view and remembers the last insets. When the new insets equal the last ones, it skips
 * recording them and skips the extra requestApplyInsets call on the target.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

public final class WindowInsetsHandler implements View.OnApplyWindowInsetsListener {
    public final View view;
    public final InsetsApplier listener;
    public InsetsHolder2 lastInsets;

    public WindowInsetsHandler(View view, InsetsApplier listener) {
        this.view = view;
        this.listener = listener;
        this.lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View target, WindowInsets insets) {
        InsetsHolder2 compatInsets = InsetsHolder2.fromInsets(target, insets);
        int sdk = Build.VERSION.SDK_INT;
        InsetsApplier listener = this.listener;
        if(sdk < 30) {
            ViewInsets.applyLegacyInsets(insets, this.view);
            if(compatInsets.equals(this.lastInsets)) {
                return listener.applyInsets(target, compatInsets).toWindowInsets();
            }
        }
        this.lastInsets = compatInsets;
        InsetsHolder2 applied = listener.applyInsets(target, compatInsets);
        // From API 30 on, the result is returned without requesting another insets pass.
        if(sdk >= 30) {
            return applied.toWindowInsets();
        }
        WeakHashMap views = ViewInsetsRegistry.views;
        WindowInsetsUtil.requestApplyInsets(target);
        return applied.toWindowInsets();
    }
}
