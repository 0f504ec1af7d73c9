package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.content.ContextCompat;

/**
 * Shared statics under the shrunk name. getDrawable (id first, context second) hands on to
 * ContextCompat.getDrawable.
 */
public final class ContinuationHelper {
    private ContinuationHelper() {
    }

    public static Drawable getDrawable(int id, Context context) {
        return ContextCompat.getDrawable(context, id);
    }

    /** The package's full version code (PackageInfoCompat: longVersionCode from API 28). */
    public static long getVersionCode(android.content.pm.PackageInfo info) {
        return androidx.core.content.pm.PackageInfoCompat.getLongVersionCode(info);
    }

    /**
     * A warning to the Android log (HashUtils.logConcat and TextUtil.logMessage: tag first, then
     * the message).
     */
    public static void log(String tag, String message) {
        Log.w(tag, message);
    }
}
