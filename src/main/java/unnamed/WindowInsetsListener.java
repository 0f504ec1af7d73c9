/*
 * Callback taking a view and a ContentInfoCompat and returning the ContentInfoCompat to apply.
 */
package unnamed;

import android.view.View;

public interface WindowInsetsListener {
    androidx.core.view.ContentInfoCompat onApplyWindowInsets(View v, androidx.core.view.ContentInfoCompat insets);
}
