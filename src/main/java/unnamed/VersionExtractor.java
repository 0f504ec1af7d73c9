package unnamed;

import android.content.Context;

/**
 * Works out a library's version string from the app's Context (for a library-version component).
 */
public interface VersionExtractor {
    String extract(Context context);
}
