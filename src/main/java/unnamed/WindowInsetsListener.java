package unnamed;

import android.view.View;

public interface WindowInsetsListener {
    /**
     * Returns the insets to apply, which may differ from the ones given.
     */
    WindowInsetsSnapshot onApplyWindowInsets(View v, WindowInsetsSnapshot insets);
}
